/*
 * Tests a feedback activity that receives a shared PNG and asks the on-screen launcher for storage
 * write permission. Once granted, it sends a feedback info text file and the screenshot in one
 * ACTION_SEND_MULTIPLE and finishes. Its work spans the background executor and the main looper,
 * so runShare drains both. The tests cover the granted path, no launcher to ask, and no app to
 * receive the share, which shows a failure toast.
 */
package com.yandex.launches.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherProvider;
import com.yandex.launches.R;

import concurrent.AppExecutors;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import permissions.PermissionManager;
import permissions.PermissionManagerImpl;
import yq.FeedbackHelper;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /** The launcher statics outlive a test; the next one starts with no launcher on screen. */
    @After
    public void noLauncherLeft() {
        Launcher.instance = null;
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /** The provider library keeps each authority's roots for the process; each test has its own. */
    @Before
    public void forgetTheProviderRoots() throws Exception {
        // Reads FileProvider's private static sCache map by reflection and empties it.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private FeedbackActivity share() throws Exception {
        // A three-byte temp file; the copied screenshot must later be exactly 3 bytes long.
        File png = File.createTempFile("shot", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[] {1, 2, 3});
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(png));
        // Only create() runs, so the share must start while the activity is being created.
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, intent).create().get();
        return activity;
    }

    /** The started activity of the action, past the others started before it. */
    private Intent started(String action) {
        // Drains the started-activity queue and skips intents of other actions. Drained intents
        // are gone, so a later call sees only later starts.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    private static void runShare() throws Exception {
        // Waits for an empty task on the background executor, then idles the main looper so the
        // work it posted is delivered.
        AppExecutors.background.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aGrantedRequestSharesTheInfoAndTheScreenshotAndFinishes() throws Exception {
        // The launcher's settings provider is registered before the Launcher activity is built.
        Robolectric.setupContentProvider(LauncherProvider.class, "com.yandex.launches.settings");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        ComponentName mail = new ComponentName("com.mail", "com.mail.Send");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        // Makes com.mail accept ACTION_SEND_MULTIPLE of any type so the share has a receiver.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND_MULTIPLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("*/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, filter);

        FeedbackActivity activity = share();
        runShare();
        // The permission request is made by the launcher, not by the feedback activity.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(launcher).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(started(Intent.ACTION_SEND_MULTIPLE));

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant comes back through the launcher's result callback with the permission
        // manager's request code, which lets the pending share go on.
        launcher.onRequestPermissionsResult(PermissionManagerImpl.REQUEST_CODE,
                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        runShare();

        Intent sent = started(Intent.ACTION_SEND_MULTIPLE);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        ArrayList<Uri> streams = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
        // The info file comes first in the streams and the screenshot second.
        assertTrue(streams.get(0).toString().endsWith("feedback_info.txt"));
        assertTrue(streams.get(1).toString().endsWith("screenshot.png"));
        assertEquals(3, new File(FeedbackHelper.getDirectory(), "screenshot.png").length());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aShareWithNoLauncherToAskForThePermissionFinishes() throws Exception {
        // With the permission manager holder cleared, the activity finishes during creation.
        PermissionManager.PermissionManagerHolder.INSTANCE = null;
        assertTrue(share().isFinishing());
    }

    @Test
    public void withNoAppToTakeItTheFailureToastShows() throws Exception {
        Robolectric.setupContentProvider(LauncherProvider.class, "com.yandex.launches.settings");
        Robolectric.buildActivity(Launcher.class).setup();
        // Permission is granted up front, and no activity handles ACTION_SEND_MULTIPLE.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FeedbackActivity activity = share();
        runShare();
        // A further idle lets the toast posted after the failed send show.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(started(Intent.ACTION_SEND_MULTIPLE));
        assertEquals(app.getString(R.string.feedback_failed_to_send_email), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
