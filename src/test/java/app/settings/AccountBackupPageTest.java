/*
 * Tests the account backup page, PassportBackupSettings, against a local BackupServer. openPage
 * starts a launcher and the server, collects statistics events, signs an account in, and shows the
 * page. stop then undoes the server and the sign-in after each test. Background work runs on the
 * worker looper and results come back on the main one, so idle alternates the two to let such
 * chains finish. event and text read back what the page logged and displayed.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.common.WorkerThread;
import app.events.Event;
import app.events.StoryManager;
import backup.BackupServer;

import com.android.launcher3.Launcher;
import com.yandex.launches.R;
import com.yandex.launches.statistics.Statistics;
import com.yandex.launches.statistics.Story;
import com.yandex.passport.api.PassportAccounts;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The account page as the settings panel builds it (on its layout, in a started launcher). */
@RunWith(RobolectricTestRunner.class)
public class AccountBackupPageTest {
    /**
     * Each test instance gets a new server. Its backups map is what the tests inspect after backup
     * and removal.
     */
    private final BackupServer server = new BackupServer();
    private final List<Event> events = new ArrayList<>();
    private PassportBackupSettings page;

    @Before
    public void openPage() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        server.start();
        ((StoryManager) Statistics.instance).listeners.add(new Story() {
            @Override
            public void onEvent(Event ev) {
                events.add(ev);
            }
        }, false, "test");
        PassportAccounts.signIn("ann@example.org", "Ann");
        page = new PassportBackupSettings(launcher, launcher.getLayoutInflater().inflate(R.layout.yandex_settings_passport_backup, null));
        // onShown(true) followed by idle lets the page finish loading its account and backup state
        // before a test begins.
        page.onShown(true);
        idle();
    }

    @After
    public void stop() {
        server.stop();
        PassportAccounts.signIn(null);
    }

    /**
     * Runs three rounds of worker then main, so results that post further work to the other looper
     * also run, up to that depth.
     */
    private static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Returns the arg of the first event with this type, or null if none was logged. Comparing
     * null with a value then fails the assertion instead of throwing.
     */
    private Integer event(int type) {
        for (Event ev : events) {
            if (ev.type == type) {
                return ev.arg;
            }
        }
        return null;
    }

    /**
     * String.valueOf turns a null text into the string "null" instead of throwing.
     */
    private String text(int id) {
        return String.valueOf(((TextView) page.rootView.findViewById(id)).getText());
    }

    @Test
    public void backupRemoveRestoreAndLogout() throws Exception {
        assertEquals("Ann", text(R.id.settings_passport_name));
        assertEquals("ann@example.org", text(R.id.settings_passport_email));

        page.backupButton.performClick();
        // Checked right after the click, before any idling: while the backup is running, the
        // button shows the backing-up text and restore is disabled.
        assertEquals(page.context.getString(R.string.settings_passport_backing_up), page.backupButton.getText().toString());
        assertFalse(page.restoreButton.isEnabled());
        idle();
        assertEquals(page.context.getString(R.string.settings_passport_backup_created), page.backupButton.getText().toString());
        assertEquals(Integer.valueOf(1), event(367));
        // Only one backup exists at this point, so the first stored value is that backup. The date
        // on the page must equal formatBackupDate of its action_timestamp.
        JSONObject saved = new JSONObject(server.backups.values().iterator().next());
        assertEquals(page.formatBackupDate(new Date(saved.getLong("action_timestamp"))), text(R.id.settings_passport_backup_date));
        // The device line is built as the manufacturer, a space, and the model.
        assertEquals(Build.MANUFACTURER + " " + Build.MODEL, text(R.id.settings_passport_restore_device));
        assertEquals(View.VISIBLE, page.backupBlock.getVisibility());

        page.restoreButton.performClick();
        // The progress dots show as soon as the click is handled. The state value is checked only
        // after idling.
        assertEquals(View.VISIBLE, page.restoreProgressDots.getVisibility());
        idle();
        assertEquals(9, page.state);

        page.removeBackupButton.performClick();
        idle();
        assertEquals(7, page.state);
        assertEquals(Integer.valueOf(1), event(369));
        assertTrue(server.backups.isEmpty());
        assertEquals(View.GONE, page.backupBlock.getVisibility());

        page.logoutButton.performClick();
        // No idle happens before this check, so logout must clear the current account
        // synchronously. The event is checked only after idling.
        assertNull(PassportAccounts.getCurrentAccount());
        idle();
        assertEquals(Integer.valueOf(0), event(348));
    }

    @Test
    public void withoutTheServerBackupAndRemovalFail() {
        // Stopping the server here makes every request from the page fail.
        server.stop();
        page.backupButton.performClick();
        idle();
        assertEquals(page.context.getString(R.string.settings_passport_backup_failed), page.backupButton.getText().toString());
        assertEquals(Integer.valueOf(-1), event(367));
        // After a failed backup, all three buttons are expected to be enabled again.
        assertTrue(page.logoutButton.isEnabled() && page.restoreButton.isEnabled() && page.removeBackupButton.isEnabled());

        page.removeBackupButton.performClick();
        idle();
        // A failed removal is reported through the text of backupButton, not of the remove button.
        assertEquals(page.context.getString(R.string.settings_passport_backup_remove_failed), page.backupButton.getText().toString());
        assertEquals(Integer.valueOf(-1), event(369));
    }
}
