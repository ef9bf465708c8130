/*
 * Drives the wallpaper install screen against a local WallpaperServer that holds the two-wallpaper
 * collection "c1". Image loads go through the image executor's looper, which setup pauses so loads
 * wait until settle() runs them. settle() alternates that looper with 400 ms of main-looper time,
 * four times, so both the loads and the UI work they post back complete. Tests open the screen
 * through BaseActivity with the collection extras and check progress, preview, install, error and
 * retry, rotation, and a view that is made again. Teardown unpauses the image looper before it
 * stops the server, so no queued load stays stuck.
 */
package app.wallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.robolectric.RuntimeEnvironment;

import app.api.WallpaperServer;
import app.common.ExecutorFactory;
import app.wallpaper2.Images;

import com.yandex.launches.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WallpaperInstallFragmentTest {
    private final WallpaperServer server = new WallpaperServer();
    /** The loads wait here until the test runs them. */
    private final ShadowLooper images = shadowOf(ExecutorFactory.imageExecutor().handler.getLooper());

    @Before
    public void startServer() throws Exception {
        // Real PNGs of two sizes, so decoding succeeds and the two wallpapers differ.
        server.addWallpaper("w1", Images.png(1080, 1920));
        server.addWallpaper("w2", Images.png(1200, 1920));
        server.addCollection("c1", "Nature", "w1", "w2");
        server.start();
        // From here on nothing queued on the image looper runs until idle() is called on it.
        images.pause();
    }

    @After
    public void stopServer() {
        images.unPause();
        server.stop();
    }

    private static ActivityController<BaseActivity> openCollection() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class)
                .putExtra("com.yandex.launches.wallpapers_collection", "c1")
                .putExtra("com.yandex.launches.wallpapers_collection_title", "Nature")
                .putExtra("com.yandex.launches.selected_wallpaper_id", "w1");
        // setup() takes the activity through create, start and resume, so the fragment is already
        // in the container when screen() looks it up.
        return Robolectric.buildActivity(BaseActivity.class, intent).setup();
    }

    private static WallpaperInstallFragment screen(ActivityController<BaseActivity> activity) {
        // The cast relies on the container holding the install fragment. After leaveAndComeBack it
        // is that fragment again.
        return (WallpaperInstallFragment) activity.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Another screen over the install screen, and back: the screen's view is made again. */
    private static void leaveAndComeBack(ActivityController<BaseActivity> activity) {
        FragmentManager fragments = activity.get().getSupportFragmentManager();
        // addToBackStack is what lets popBackStackImmediate bring the install screen back.
        // executePendingTransactions makes the replace happen now, so the pop has something to
        // undo.
        fragments.beginTransaction().replace(R.id.fragment_container, new Fragment()).addToBackStack(null).commit();
        fragments.executePendingTransactions();
        fragments.popBackStackImmediate();
    }

    /** Runs the waiting loads and what they post back, until the screen has settled. */
    private void settle() {
        // Each round runs the loads that the previous round's main-thread work queued. The four
        // rounds add 1.6 s of main-looper time in all.
        for (int i = 0; i < 4; i++) {
            images.idle();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        }
    }

    @Test
    public void previewFollowsTheProgressAndInstallSetsTheWallpaper() {
        ActivityController<BaseActivity> activity = openCollection();
        WallpaperInstallFragment screen = screen(activity);
        // The loads are still paused, so after one second on the main looper the screen can only
        // be showing its progress dots.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, screen.progressDots.getVisibility());

        settle();
        assertEquals(View.GONE, screen.progressDots.getVisibility());
        assertEquals(View.VISIBLE, screen.wallpaperPreview.getVisibility());
        assertEquals("Nature", screen.titleView.getText().toString());
        assertTrue(screen.installButton.isEnabled());

        screen.installButton.performClick();
        // The list item at index TARGET_BOTH - 1 is the one chosen. Choosing both targets is why
        // the system and the lock bitmaps are both expected to be set.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(WallpaperTargetDialog.TARGET_BOTH - 1);
        settle();
        WallpaperManager wallpapers = WallpaperManager.getInstance(activity.get());
        assertNotNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNotNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK));
        // The setter records the installed wallpaper's id under KEY + "id" in its own preferences.
        assertEquals("w1", activity.get().getSharedPreferences(WallpaperSetter.PREFS, Context.MODE_PRIVATE).getString(WallpaperSetter.KEY + "id", null));
        assertTrue(activity.get().isFinishing());
    }

    @Test
    public void connectionErrorOffersARetry() throws Exception {
        // The server is stopped before the screen opens, so the first load fails and the
        // connection error is shown.
        server.stop();
        WallpaperInstallFragment screen = screen(openCollection());
        settle();
        assertEquals("Check your connection", screen.errorViews.errorText.getText().toString());
        assertEquals(View.VISIBLE, screen.errorViews.retryButton.getVisibility());

        // Restarting the server does not reload anything by itself; only the retry click does.
        server.start();
        screen.errorViews.retryButton.performClick();
        settle();
        assertEquals(View.GONE, screen.errorViews.errorText.getVisibility());
        assertEquals(View.VISIBLE, screen.wallpaperPreview.getVisibility());
    }

    @Test
    public void rotationKeepsTheSelectedWallpaper() {
        ActivityController<BaseActivity> activity = openCollection();
        settle();
        // Position 1 of the preview list is tapped; the assertion after recreate expects "w2" to
        // be the selection.
        screen(activity).previewList.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();

        // recreate destroys the activity and builds it again, and the test expects "w2" still to
        // be selected afterwards.
        activity.recreate();
        settle();
        WallpaperInstallFragment screen = screen(activity);
        assertEquals("w2", screen.presenter.host.selection.id);
        assertEquals(View.VISIBLE, screen.wallpaperPreview.getVisibility());
    }

    @Test
    public void aViewMadeAgainShowsTheProgressThenThePreview() {
        ActivityController<BaseActivity> activity = openCollection();
        // This happens before any load has run, so the new view is made while the loads are still
        // waiting.
        leaveAndComeBack(activity);
        WallpaperInstallFragment screen = screen(activity);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, screen.progressDots.getVisibility());

        settle();
        assertEquals(View.GONE, screen.progressDots.getVisibility());
        assertTrue(screen.installButton.isEnabled());
    }

    @Test
    public void aViewMadeAgainShowsTheConnectionErrorAndItsRetry() throws Exception {
        server.stop();
        ActivityController<BaseActivity> activity = openCollection();
        settle();
        leaveAndComeBack(activity);
        settle();
        WallpaperInstallFragment screen = screen(activity);
        // The views are found by id in the new view, not through the screen's fields. Keeping
        // errorText lets the later check look at that same view.
        View errorText = screen.requireView().findViewById(R.id.error_text);
        assertEquals(View.VISIBLE, errorText.getVisibility());

        server.start();
        screen.requireView().findViewById(R.id.wallpaper_error_button).performClick();
        settle();
        assertEquals(View.GONE, errorText.getVisibility());
        assertTrue(screen.installButton.isEnabled());
    }
}
