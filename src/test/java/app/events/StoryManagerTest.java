/*
 * Checks that events sent through Statistics.sendEvent reach the stories registered with the story
 * manager and come out as named metrics reports with exact JSON bodies. Reports are produced on
 * the worker thread, so each check first drains that looper. The shared MetricsBackend.reports
 * list is cleared at the start of a test so that older reports can't satisfy an assertion. The
 * tests cover several stories, the dock and launch reports, the history broadcast, the once-only
 * start report and the StatsConfig.enabled switch.
 */
package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import app.common.StatsConfig;
import app.common.WorkerThread;
import app.core.GlobalAppState;
import app.prefs.FlagHelper;
import app.prefs.Preference;
import app.remote.ExperimentResult;
import app.reporting.MetricsBackend;
import app.vanga.VangaObservable;

import com.yandex.launches.promo.PromoBlock;
import com.yandex.launches.statistics.Statistics;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoryManagerTest {

    /**
     * Drains the worker looper, then scans every stored report for an exact name and body match.
     * The body is compared as a string, so key order and spacing in the expected JSON must match
     * character for character.
     */
    static boolean reported(String name, String json) {
        shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();
        for (String[] report : MetricsBackend.reports) {
            if (report[0].equals(name) && report[1].equals(json)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void eventsReachTheRegisteredStories() {
        MetricsBackend.reports.clear();

        Statistics.sendEvent(367, 1, null);
        // The two numbers feed the boost report: 40 becomes percent_before and 75 becomes
        // percent_after.
        Statistics.sendEvent(191, 40, 75);
        Statistics.sendEvent(140, 0, "com.x");
        Statistics.sendEvent(123, 0, null);
        // The same button object is the promo's action button and the payload of the click event,
        // so its id "ok" shows up in both reports. The empty second argument and the null last one
        // match has_image false and hide_button_id none.
        PromoBlock.PromoButton ok = new PromoBlock.PromoButton("ok");
        Statistics.sendEvent(361, 0, new PromoBlock("p1", "", ok, null));
        Statistics.sendEvent(362, 0, ok);

        assertTrue(reported("backup", "{\"create\":\"success\"}"));
        assertTrue(reported("boost", "{\"boost_pressed\":{\"percent_before\":40,\"percent_after\":75,\"method\":\"homescreen\"}}"));
        assertTrue(reported("make_default", "{\"top_default_apps\":{\"com.x\":1}}"));
        assertTrue(reported("settings_promo_show", "{\"id\":\"p1\",\"has_image\":false,\"buttons\":\"one\",\"hide_button_id\":\"none\",\"action_button_id\":\"ok\"}"));
        assertTrue(reported("settings_promo_click", "{\"id\":\"ok\"}"));
    }

    @Test
    public void aDockTapAndALaunchReachAppActionStory() {
        MetricsBackend.reports.clear();
        ComponentName main = new ComponentName("com.ex", "com.ex.Main");
        // The dock event and the launch event carry equal LaunchInfo values; the event between
        // them carries only 3000 as its second argument.
        Statistics.sendEvent(16, 0, new LaunchInfo(main, "workspace", "screen_1", 2, 3));
        Statistics.sendEvent(19, 3000, null);
        Statistics.sendEvent(20, 0, new LaunchInfo(main, "workspace", "screen_1", 2, 3));

        shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();
        String dock = null;
        String launch = null;
        // Keeps the last body seen for each name, so a later report of the same name replaces an
        // earlier one.
        for (String[] report : MetricsBackend.reports) {
            dock = report[0].equals("app_dock") ? report[1] : dock;
            launch = report[0].equals("app_launch") ? report[1] : launch;
        }
        // The dock body must start with the package name and nest the place as container, then
        // screen; the message argument prints the body if the check fails.
        assertTrue(dock, dock.startsWith("{\"packageName\":\"com.ex\"") && dock.contains("\"place\":{\"workspace\":{\"screen_1\":{"));
        assertTrue(launch, launch.contains("\"packageName\":\"com.ex\""));
    }

    @Test
    public void aLaunchedAppsHistoryChangeIsBroadcastOnlyWhenTrue() {
        ComponentName main = new ComponentName("com.hist", "com.hist.Main");
        // The launch has the story observe the app's history (on the worker thread, where the stories run).
        Statistics.sendEvent(20, 0, new LaunchInfo(main, "workspace", "screen_1", 0, 0));
        shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();
        // The cards source's observable is cast to VangaObservable so that the test can publish a
        // value for the app's key directly.
        VangaObservable history = (VangaObservable) GlobalAppState.INSTANCE.cardsSource.observable;
        // Publishing false for the app's short component string must send no broadcast.
        history.publish(main.toShortString(), false);
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(0, sent.size());
        // A launch counted by the cards source changes the history.
        GlobalAppState.INSTANCE.cardsSource.registerLaunch(main);
        shadowOf(Looper.getMainLooper()).idle();
        sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Exactly one broadcast, with the history-changed action, shows the false publish was
        // dropped and the real change went through.
        assertEquals(1, sent.size());
        assertEquals("com.yandex.common.history.base.ACTION_HEADER_APPS_HISTORY_CHANGED", sent.get(0).getAction());
    }

    @Test
    public void startIsReportedOnce() {
        MetricsBackend.reports.clear();
        // Rows 5 and columns 4 appear as "5:4" under settings in the launch report.
        FlagHelper.setValue(Preference.gridRows, 5);
        FlagHelper.setValue(Preference.gridColumns, 4);

        Statistics.sendEvent(51, 0, new String[] {"123", "com.android.vending"});
        // A second event of the same type with another clid and a null installer must not give a
        // second first_app_launch; the count below expects one report, with the first event's
        // values.
        Statistics.sendEvent(51, 0, new String[] {"456", null});
        Statistics.sendEvent(351, 0, 1000L);
        // The result's code "200" becomes the reason text, and its 1800 minus the 1000 sent just
        // before gives the reported time of 800.
        Statistics.sendEvent(202, 1, new ExperimentResult(1, "200", 1800));
        Statistics.sendEvent(236, 0, null);

        assertTrue(reported("first_app_launch", "{\"clid\":\"123\",\"installer\":\"com.android.vending\",\"settings\":{\"grid\":\"5:4\"}}"));
        assertTrue(reported("first_app_load", "{\"experiments\":{\"received\":true,\"reason\":\"Server response 200\",\"time\":800}}"));
        int launches = 0;
        for (String[] report : MetricsBackend.reports) {
            launches += report[0].equals("first_app_launch") ? 1 : 0;
        }
        assertEquals(1, launches);
    }

    @Test
    public void managerReportsOnlyWhileStatisticsAreEnabled() {
        MetricsBackend.reports.clear();
        // The switch is read per event: while it is off, the boost report is absent even after the
        // worker looper is drained.
        StatsConfig.enabled = false;
        Statistics.sendEvent(196, 0, null);
        assertFalse(reported("boost", "{\"dialog_shown\":1}"));
        // Turning it back on also leaves the shared static in its on state for the tests that
        // follow.
        StatsConfig.enabled = true;
        Statistics.sendEvent(196, 0, null);
        assertTrue(reported("boost", "{\"dialog_shown\":1}"));
    }
}
