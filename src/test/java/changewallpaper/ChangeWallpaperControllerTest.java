/*
 * Exercises the change-wallpaper widget on the launcher. A tap asks for the storage permission;
 * once it is granted, the controller fetches the next wallpaper from a local server, animates,
 * sets it, and shows an undo view for a while. Image loads wait on the paused image looper and
 * animation frames wait on the paused Choreographer, so run() moves both on in 100 ms steps and
 * server answers arrive between frames. WallpaperWidgetState.stage tracks how far a change has
 * got. Tests check it together with the undo view, the saved id and the system wallpaper bitmap.
 */
package changewallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;

import app.api.WallpaperServer;
import app.common.ExecutorFactory;
import app.prefs.FlagHelper;
import app.prefs.Preference;
import app.wallpaper.WallpaperSetter;
import app.wallpaper2.Images;

import com.android.launcher3.Launcher;
import com.yandex.launches.R;
import com.yandex.launches.widget.wallpaper.ChangeWallpaperWidgetView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import permissions.PermissionManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class ChangeWallpaperControllerTest {
    private static final String STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    private final WallpaperServer server = new WallpaperServer();
    private final ShadowLooper images = shadowOf(ExecutorFactory.imageExecutor().handler.getLooper());
    private Launcher launcher;

    @Before
    public void startServer() throws Exception {
        server.addWallpaper("w1", Images.png(1080, 1920));
        server.addWallpaper("w2", Images.png(1080, 1920));
        server.start();
        images.pause();
        // Animation frames run only as the test's clock goes on, so the answers come in between.
        ShadowChoreographer.setPaused(true);
        // The tests expect the widget view on the workspace with this flag set.
        FlagHelper.setBoolean(Preference.wallpaperWidgetPlaced, true);
    }

    @After
    public void stopServer() {
        images.unPause();
        server.stop();
    }

    /** Taps the widget on the workspace and grants the storage permission that it asks for. */
    private void tapWidgetAndGrant() {
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        ChangeWallpaperWidgetView widget = launcher.findViewById(R.id.change_wallpaper_widget_view);
        widget.performClick();
        // The tap has to ask for storage first. The grant is then done by hand, both in the shadow
        // application and by delivering the result with the permission manager's request code.
        assertEquals(STORAGE, shadowOf(launcher).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(launcher.getApplication()).grantPermissions(STORAGE);
        launcher.onRequestPermissionsResult(PermissionManagerImpl.REQUEST_CODE, new String[] {STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
    }

    /** Lets the animations, the requests and the downloads run for the time. */
    private void run(Duration time) {
        // Steps are 100 ms each, so a time that is not a multiple of 100 is rounded up. For
        // example, 250 ms runs three steps, at 0, 100 and 200.
        for (long ms = 0; ms < time.toMillis(); ms += 100) {
            images.idle();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void widgetSetsTheNextWallpaperAndOffersUndoForFourSeconds() {
        tapWidgetAndGrant();
        WallpaperWidgetState state = launcher.changeWallpaperController.getState();
        // Right after the tap, the change is at stage 1.
        assertEquals(1, state.stage);

        // Waits up to 50 steps, 5 s in all, for the undo view to appear; by then the stage is back
        // at 0.
        for (int i = 0; i < 50 && !state.undoVisible; i++) {
            run(Duration.ofMillis(100));
        }
        assertEquals(0, state.stage);
        // The undo view is still there 3900 ms after it appears. After 700 ms more, 4600 ms in
        // all, it is gone, which brackets the four-second undo window.
        run(Duration.ofMillis(3900));
        assertNotNull(launcher.findViewById(R.id.undo_wallpaper_change_view));
        // "w1", the first wallpaper served, is the one saved as selected.
        assertEquals("w1", launcher.getSharedPreferences(WallpaperSetter.PREFS, Context.MODE_PRIVATE).getString(WallpaperSetter.KEY + "id", null));
        assertNotNull(shadowOf(WallpaperManager.getInstance(launcher)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        run(Duration.ofMillis(700));
        assertNull(launcher.findViewById(R.id.undo_wallpaper_change_view));
    }

    @Test
    public void offlineChangeAsksToCheckTheConnection() {
        // With no active network, the change should end with the connection toast and never set a
        // wallpaper.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tapWidgetAndGrant();
        run(Duration.ofSeconds(3));
        assertEquals(launcher.getString(R.string.wallpaper_check_your_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(0, launcher.changeWallpaperController.getState().stage);
        assertNull(launcher.findViewById(R.id.undo_wallpaper_change_view));
        assertNull(shadowOf(WallpaperManager.getInstance(launcher)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void withoutAnimationsATapWhileTheLastRequestRunsEndsAtTheTimeout() {
        // An animator duration scale of 0 turns animations off, and the state reads stage 3
        // straight after the tap.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        tapWidgetAndGrant();
        WallpaperWidgetState state = launcher.changeWallpaperController.getState();
        assertEquals(3, state.stage);
        // The server's answer is held back: the first change times out, and a second tap finds the request still out.
        Duration timeout = Duration.ofMillis(ChangeWallpaperController.mainAnimationDelay + 100);
        shadowOf(getMainLooper()).idleFor(timeout);
        assertEquals(0, state.stage);
        launcher.findViewById(R.id.change_wallpaper_widget_view).performClick();
        shadowOf(getMainLooper()).idleFor(timeout);
        assertEquals(0, state.stage);
        // After the second timeout no widget view is active, so the second tap was dropped, not
        // left waiting.
        assertNull(launcher.changeWallpaperController.getActiveWidgetView());
    }

    @Test
    public void onlyASavedChangeInProgressRebuildsTheController() {
        // An empty bundle has no saved widget state, so there is nothing to restore. A state saved
        // at stage 2 under the controller's key is enough to rebuild the controller.
        assertEquals(false, ChangeWallpaperController.shouldRestoreController(new Bundle()));
        WallpaperWidgetState state = new WallpaperWidgetState();
        state.stage = 2;
        Bundle saved = new Bundle();
        saved.putBundle("ChangeWallpaperController.active_widget_state", state.toBundle());
        assertEquals(true, ChangeWallpaperController.shouldRestoreController(saved));
    }
}
