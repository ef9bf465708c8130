/*
 * Exercises GlobalAppState, the process-wide state built at start-up, together with
 * AppStateInitializer. Each test starts after TestLauncherApplication has cleared RecKit.instance
 * and GlobalAppState.INSTANCE, so the application's own start-up builds a fresh state and records
 * the launch mode FIRST_RUN. Tests that start again clear both singletons before calling
 * initialize. The checks cover the single-instance rule, getters that return one instance each,
 * the launch mode chosen from the stored version, foreground tracking across activities, the cards
 * manager following a system setting, theme and network propagation, and a restart that ends in an
 * exit intercepted by a SecurityManager.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import app.common.AppStateListener;
import app.prefs.FlagHelper;
import app.prefs.Preference;
import app.reporting.MetricsBackend;
import app.reckit.RecKit;
import app.theme.Theme;
import app.wallpaper.BaseActivity;

import com.android.launcher3.Launcher;
import com.yandex.launches.R;
import com.yandex.launches.statistics.Statistics;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class GlobalAppStateTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Stores a version and clears both singletons, so initialize builds a new state instead of
     * reusing the old one. It then returns the launch mode that this start wrote.
     */
    private String launchModeAfterStartWith(int storedVersion) {
        FlagHelper.setValue(Preference.currentVersion, storedVersion);
        RecKit.instance = null;
        GlobalAppState.INSTANCE = null;
        AppStateInitializer.getInstance().initialize(app, 0);
        return FlagHelper.getString(Preference.launchMode);
    }

    @Test
    public void startUpBuildsTheStateOnce() {
        GlobalAppState state = GlobalAppState.INSTANCE;
        assertNotNull(state);
        assertSame(state.storyManager, Statistics.instance);
        assertEquals("FIRST_RUN", FlagHelper.getString(Preference.launchMode));
        // Calling requestSync while a state already exists keeps that state, so INSTANCE is the
        // same object afterwards.
        AppStateInitializer.getInstance().requestSync(app, 0);
        assertSame(state, GlobalAppState.INSTANCE);
        try {
            // Constructing a second state while INSTANCE is set throws IllegalStateException.
            new GlobalAppState(app);
            fail();
        } catch (IllegalStateException expected) {
        }

        assertSame(state.getHttpClient(), state.getHttpClient());
        // Both the connect and the read timeouts are 20000 ms, that is 20 seconds.
        assertEquals(20000, state.getHttpClient().connectTimeoutMillis());
        assertEquals(20000, state.getHttpClient().readTimeoutMillis());
        assertSame(state.getContactsManager(), state.getContactsManager());
        assertSame(state.getWeatherProvider(), state.getWeatherProvider());
        assertSame(state.getAccelerateManager(), state.getAccelerateManager());
        assertSame(state.getUriHandlerManager2(), state.getUriHandlerManager2());
    }

    @Test(expected = NullPointerException.class)
    public void startUpStopsOutsideTheLaunchersPackage() {
        RecKit.instance = null;
        // A context that reports another package name makes construction fail with a
        // NullPointerException, the exact type this test expects.
        new GlobalAppState(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.other";
            }
        });
    }

    @Test
    public void theStartAfterAFirstRunIsNormal() {
        // The application's own start in this test process recorded FIRST_RUN. A second initialize
        // after clearing the singletons records NORMAL.
        assertEquals("FIRST_RUN", FlagHelper.getString(Preference.launchMode));
        RecKit.instance = null;
        GlobalAppState.INSTANCE = null;
        AppStateInitializer.getInstance().initialize(app, 0);
        assertEquals("NORMAL", FlagHelper.getString(Preference.launchMode));
    }

    @Test
    public void launchModeFollowsTheStoredVersion() {
        // Each call resets both singletons, so the two starts are independent of each other and of
        // the first-run start. Only the stored version differs between them.
        assertEquals("UPDATE", launchModeAfterStartWith(5002000));
        assertEquals("NORMAL", launchModeAfterStartWith(5002694));
    }

    @Test
    public void foregroundIsTrackedAcrossActivities() {
        final List<String> calls = new ArrayList<>();
        GlobalAppState.INSTANCE.addListener(new AppStateListener() {
            @Override
            public void onApplicationResumed() {
                calls.add("resumed");
            }

            @Override
            public void onApplicationPaused() {
                calls.add("paused");
            }
        });
        // The homescreen widget setting is turned on, so the cards manager is expected to start
        // once the app comes to the foreground.
        Settings.System.putInt(app.getContentResolver(), app.getString(R.string.key_widget_homescreen), 1);
        ActivityController<BaseActivity> first = Robolectric.buildActivity(BaseActivity.class).setup();
        ActivityController<BaseActivity> second = Robolectric.buildActivity(BaseActivity.class).setup();
        // Pausing one of two resumed activities reports nothing, because the app stays in the
        // foreground while another activity is resumed. resumed is reported once, not once per
        // activity.
        first.pause();
        assertEquals(List.of("resumed"), calls);
        assertTrue(GlobalAppState.INSTANCE.cardsDataManager.started);
        // Pausing the last resumed activity reports paused and stops the cards manager.
        second.pause();
        assertEquals(List.of("resumed", "paused"), calls);
        assertFalse(GlobalAppState.INSTANCE.cardsDataManager.started);
    }

    @Test
    public void cardsFollowTheSystemSetting() {
        String key = app.getString(R.string.key_widget_homescreen);
        Settings.System.putInt(app.getContentResolver(), key, 1);
        // The setting is written and notifyChange is sent for its URI. The observer's effect is
        // only visible after the main looper is idled.
        app.getContentResolver().notifyChange(Settings.System.getUriFor(key), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GlobalAppState.INSTANCE.cardsDataManager.started);

        Settings.System.putInt(app.getContentResolver(), key, 0);
        app.getContentResolver().notifyChange(Settings.System.getUriFor(key), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(GlobalAppState.INSTANCE.cardsDataManager.started);
    }

    @Test
    public void themeReachesContactsAndWidget() {
        GlobalAppState state = GlobalAppState.INSTANCE;
        Theme theme = new Theme();
        state.applyTheme(theme);
        // applyTheme hands the same Theme instance to the contacts adapter, the contacts manager
        // and the widget controller.
        assertSame(theme, state.contactsAdapter.theme);
        assertSame(theme, state.contactsManager.theme);
        assertSame(theme, state.widgetController.theme);
    }

    @Test
    public void networkUpReachesTheMetricsBackend() {
        MetricsBackend.networkEnabled = false;
        // The test only sends the connectivity broadcast. After the main looper is idled, the
        // receiver has turned networking on in MetricsBackend.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MetricsBackend.networkEnabled);
    }

    /**
     * Thrown from checkExit, so that System.exit unwinds back into the test instead of ending the
     * JVM.
     */
    static class ExitCalled extends SecurityException {
    }

    @Test
    public void restartSchedulesTheLauncherAndExits() {
        GlobalAppState state = GlobalAppState.INSTANCE;
        SecurityManager previous = System.getSecurityManager();
        // checkPermission allows everything, so that only exit is intercepted. The previous
        // manager is put back in finally, even when an assertion fails.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new ExitCalled();
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            // With keepAlive true, the exit runnable returns normally without reaching exit. With
            // keepAlive cleared, the same runnable calls exit.
            state.keepAlive = true;
            state.setPowerSaving(true);
            state.exitRunnable.run();

            state.keepAlive = false;
            try {
                state.exitRunnable.run();
                fail();
            } catch (ExitCalled expected) {
            }
            try {
                // restart also ends in exit. The alarm it scheduled beforehand is read after the
                // security manager has been restored.
                state.restart();
                fail();
            } catch (ExitCalled expected) {
            }
        } finally {
            System.setSecurityManager(previous);
        }
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(Launcher.class.getName(), intent.getComponent().getClassName());
        // The saved intent targets Launcher and carries FLAG_ACTIVITY_NEW_TASK, which Android
        // needs to start an activity from outside one.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
