/*
 * Opens MessengerActivity on its settings screen through an intent extra and checks two rows. The
 * contacts sync button's visibility follows both the sync switch and whether READ_CONTACTS is
 * granted. The select row's label must update when a dialog choice is made and keep that choice
 * afterwards.
 */
package messaging.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.common.WorkerThread;

import com.yandex.launches.R;
import com.yandex.messaging.MessengerActivity;
import com.yandex.messaging.MessengerClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MessengerSettingsTest {

    private static ActivityController<MessengerActivity> openSettings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessengerActivity.class)
                .putExtra(MessengerActivity.EXTRA_SCREEN, MessengerActivity.SETTINGS);
        // setup() takes the activity through create, start and resume, so its views are ready when
        // this returns. The controller is returned so that a test can pause and resume the
        // activity.
        return Robolectric.buildActivity(MessengerActivity.class, intent).setup();
    }

    private static void toggle(SwitchCompat syncSwitch) {
        syncSwitch.setChecked(!syncSwitch.isChecked());
        // The worker looper is idled first and the main looper second. This way both the switch's
        // work on the worker and anything it posts back to the main thread have run before the
        // caller asserts.
        shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void contactsSyncButtonFollowsTheSwitchAndThePermission() {
        ActivityController<MessengerActivity> controller = openSettings();
        MessengerActivity activity = controller.get();
        View syncButton = activity.findViewById(R.id.messaging_profile_contacts_sync_button);
        SwitchCompat syncSwitch = (SwitchCompat) ((ViewGroup) activity.findViewById(R.id.profile_sync_contacts_setting))
                .getChildAt(0);
        // The switch starts checked and the permission starts ungranted, so the button shows, and
        // clicking it requests READ_CONTACTS.
        assertTrue(syncSwitch.isChecked());
        assertEquals(View.VISIBLE, syncButton.getVisibility());
        syncButton.performClick();
        assertEquals(Manifest.permission.READ_CONTACTS,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        toggle(syncSwitch);
        // The first toggle turns sync off in the shared MessengerClient and hides the button. The
        // second toggle restores both.
        assertFalse(MessengerClient.INSTANCE.contactsSyncEnabled);
        assertEquals(View.GONE, syncButton.getVisibility());
        toggle(syncSwitch);
        assertTrue(MessengerClient.INSTANCE.contactsSyncEnabled);
        assertEquals(View.VISIBLE, syncButton.getVisibility());

        // granted from the system settings while the screen was paused
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The grant is picked up on resume. With the permission held, the button is hidden even
        // though sync is still on.
        controller.pause().resume();
        assertEquals(View.GONE, syncButton.getVisibility());
    }

    @Test
    public void selectRowShowsTheChosenOptionAndKeepsIt() {
        MessengerActivity activity = openSettings().get();
        TextView chosen = activity.findViewById(R.id.text);
        // Dark is the starting choice. Clicking the row, which is the label's parent, opens a
        // dialog titled Theme, in which item 0 is Light.
        assertEquals("Dark", chosen.getText().toString());
        ((View) chosen.getParent()).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Theme", shadowOf(dialog).getTitle().toString());
        shadowOf(dialog).clickOnItem(0);
        assertEquals("Light", chosen.getText().toString());

        // shown again, the row keeps the choice
        View row = (View) chosen.getParent();
        ViewGroup slot = (ViewGroup) row.getParent();
        // The row is removed from its parent and added back. The label must still read Light
        // afterwards and not fall back to Dark.
        slot.removeView(row);
        slot.addView(row);
        assertEquals("Light", chosen.getText().toString());
    }
}
