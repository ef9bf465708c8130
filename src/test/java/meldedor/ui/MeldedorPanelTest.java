/*
 * Drives the media panel for one device through MeldedorActivity under Robolectric. The device is
 * placed in a static field before the activity is built, and then the controller's view is
 * inspected. Taps go through dispatchTouchEvent, so the touch interrupter sees them. The volume
 * icon's current artist is checked against a path resource at three volume levels.
 */
package meldedor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.yandex.glagol.GlagolDevice;
import com.yandex.launches.R;

import drawables.ArtistDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeldedorPanelTest {

    /**
     * The panel of a device: its views show the track; touches are blocked while the interrupter
     * says so; the volume button opens the seeker; the volume icon follows the device's volume.
     */
    @Test
    public void panelShowsAndControlsTheDevice() {
        GlagolDevice device = new GlagolDevice();
        device.title = "Song";
        device.durationMs = 0;
        // This is set before the activity is built so that setup finds it. The later assertions on
        // device fields read the same object that the panel changes.
        MeldedorActivity.device = device;
        MeldedorActivity activity = Robolectric.buildActivity(MeldedorActivity.class).setup().get();
        MeldedorController controller = activity.controller;
        MeldedorView view = controller.view;
        // Runs the work posted to the main thread so that the title and the live broadcast state
        // are bound before they are checked. With durationMs at 0, liveBroadcast is expected to be
        // visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Song", view.title.getText().toString());
        assertEquals(View.VISIBLE, view.liveBroadcast.getVisibility());

        // An interrupter that always answers true swallows the tap, so playing stays false.
        view.shouldInterruptTouches = event -> true;
        tap(view, view.buttonMain);
        assertFalse(device.playing);
        // With the default interrupter back in place, the same tap reaches buttonMain and playback
        // starts.
        view.shouldInterruptTouches = DefaultTouchInterrupter.INSTANCE;
        tap(view, view.buttonMain);
        assertTrue(device.playing);
        view.buttonLike.performClick();
        assertTrue(device.liked);

        view.buttonVolume.performClick();
        assertTrue(view.showVolumeSeeker);
        assertEquals(View.VISIBLE, view.volumeSeeker.getVisibility());

        ArtistDrawable icon = (ArtistDrawable) view.buttonVolume.getDrawable();
        VolumeArtists artists = (VolumeArtists) icon.artists.get(0);
        // Each volume is passed as a fraction: 20 becomes 0.2f, 50 becomes 0.5f and 90 becomes
        // 0.9f. The icon's level then picks the plain, mid and max path in that order.
        int[] volumes = {20, 50, 90};
        int[] paths = {R.string.path_meldedor_volume, R.string.path_meldedor_volume_mid, R.string.path_meldedor_volume_max};
        for (int i = 0; i < volumes.length; i++) {
            controller.onVolume(volumes[i] / 100f);
            assertEquals(paths[i], artists.current(activity, icon.getLevel()).pathRes);
        }
    }

    /**
     * Finds the centre of child in the panel's coordinates, for example left 100 and width 40 give
     * x 120. getLeft and getTop are relative to the parent, so child must sit directly in view.
     */
    private static void tap(MeldedorView view, View child) {
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN and UP share one downTime and are 10 ms apart, which makes a single short press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click handling posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
