/*
 * Checks CameraUi, which gives out the camera screen's controls through lookups called with
 * invoke, against the real CameraActivity layout. Each lookup must return exactly the view that
 * findViewById returns for its id, and null in a layout that lacks the id. The test then checks
 * the default icons, including the flash button cycling through four icons on clicks, and that the
 * close button finishes the activity.
 */
package app.camera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.camera.CameraActivity;

import com.yandex.launches.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraUiTest {

    /**
     * The camera screen: each control is found by its id, none in a layout without them; with no
     * theme icons the flash button steps through the default off, auto, on and torch icons.
     */
    @Test
    public void cameraScreenFindsItsControlsAndIcons() {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        CameraUi ui = activity.ui;
        // ids and found are kept in the same order, so index i pairs each id with its lookup.
        int[] ids = {R.id.cameraCloseButton, R.id.cameraFacingButton, R.id.cameraFlashButton,
                R.id.cameraGalleryButton, R.id.cameraModeSwitcher, R.id.cameraShutterButton,
                R.id.focusIndicators, R.id.gestureDetectingArea};
        Object[] found = {ui.closeButton.invoke(), ui.facingButton.invoke(), ui.flashButton.invoke(),
                ui.galleryButton.invoke(), ui.modeSwitcher.invoke(), ui.shutterButton.invoke(),
                ui.focusIndicators.invoke(), ui.gestureArea.invoke()};
        for (int i = 0; i < ids.length; i++) {
            assertNotNull(found[i]);
            assertSame(activity.findViewById(ids[i]), found[i]);
        }
        // An empty FrameLayout has none of the ids, so the lookups return null instead of
        // throwing.
        CameraUi empty = new CameraUi(new FrameLayout(activity));
        assertNull(empty.flashButton.invoke());
        assertNull(empty.gestureArea.invoke());

        ImageView facing = (ImageView) ui.facingButton.invoke();
        assertEquals(R.drawable.eye_ic_camera_facing_button, shadowOf(facing.getDrawable()).getCreatedFromResId());
        ImageView flash = (ImageView) ui.flashButton.invoke();
        int[] icons = {R.drawable.eye_ic_camera_flash_off, R.drawable.eye_ic_camera_flash_auto,
                R.drawable.eye_ic_camera_flash_on, R.drawable.eye_ic_camera_torch};
        // Each icon is checked before the click that advances to the next one, in the order off,
        // auto, on, torch. The state after the fourth click is not checked.
        for (int icon : icons) {
            assertEquals(icon, shadowOf(flash.getDrawable()).getCreatedFromResId());
            flash.performClick();
        }
        ((View) ui.closeButton.invoke()).performClick();
        assertEquals(true, activity.isFinishing());
    }
}
