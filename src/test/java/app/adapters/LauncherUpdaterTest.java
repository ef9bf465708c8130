/*
 * Tests the in-app update flow against Play Core's FakeAppUpdateManager, injected through
 * AppUpdateService.manager before the Launcher starts. Setup makes an update available, checks
 * that the Launcher's start shows the confirmation dialog, then accepts it and starts the
 * download; each test ends the download a different way.
 */
package app.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherProvider;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import store.AppUpdateService;

@RunWith(RobolectricTestRunner.class)
public class LauncherUpdaterTest {

    /** The launcher statics outlive a test; the next one starts with no launcher on screen. */
    @After
    public void noLauncherLeft() {
        Launcher.instance = null;
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private FakeAppUpdateManager store;

    @Before
    public void anUpdateIsAvailable() {
        store = new FakeAppUpdateManager(app);
        store.setUpdateAvailable(2);
        // The static manager is replaced before the Launcher is built, because the Launcher's
        // start is what raises the dialog asserted below.
        AppUpdateService.manager = store;
        Robolectric.setupContentProvider(LauncherProvider.class, "com.yandex.launches.settings");
        Robolectric.buildActivity(Launcher.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(store.isConfirmationDialogVisible());
        store.userAcceptsUpdate();
        store.downloadStarts();
    }

    private Intent storePage() {
        // Drains the started activities in order and returns the first VIEW intent, skipping the
        // others; returns null when none is left.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void aDownloadedUpdateCompletesAtTheNextActivityChange() {
        store.downloadCompletes();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(store.isInstallSplashScreenVisible());
        Robolectric.buildActivity(Activity.class).setup();
        // The install splash appears only once another activity starts, not when the download
        // completes, and no store page is opened.
        assertTrue(store.isInstallSplashScreenVisible());
        assertEquals(null, storePage());
    }

    @Test
    public void aFailedDownloadOpensTheStorePage() {
        store.downloadFails();
        shadowOf(Looper.getMainLooper()).idle();
        // A failed download falls back to the store listing for the app's own package.
        assertEquals("market://details?id=com.yandex.launches", storePage().getDataString());
    }
}
