/*
 * Checks the import-support report. Two home-screen apps are registered, then a run of statistics
 * events carries launcher info, raw database content and an import request for one of them. The
 * test expects the run to end in a metrics report that lists both launchers. The events are
 * handled off the test thread, so the worker thread's looper is drained before the newest report
 * is read and parsed as JSON.
 */
package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import app.common.WorkerThread;
import app.importer.LauncherHelper;
import app.reporting.MetricsBackend;
import app.setup.DatabaseContent;
import app.setup.LauncherInfo;
import app.setup.RawDatabaseContent;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherProvider;
import com.yandex.launches.statistics.Statistics;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImportSupportListenerTest {

    /**
     * Registers a home activity named packageName plus ".Home", so a query for the main/home
     * intent resolves to that package; each call adds one more candidate launcher.
     */
    private void installHome(Application app, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), info);
    }

    @Test
    public void importReportListsEveryLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(LauncherProvider.class, "com.yandex.launches.settings");
        Robolectric.buildActivity(Launcher.class).setup();
        installHome(app, "com.a.launcher");
        installHome(app, "com.b.launcher");
        // Leftover reports from earlier tests are cleared, so the last entry read below can only
        // come from this run.
        MetricsBackend.reports.clear();

        // One raw item whose intent names an ordinary app component; the report for the imported
        // launcher expects zero otherItems with it.
        RawDatabaseContent raw = new RawDatabaseContent();
        ContentValues item = new ContentValues();
        item.put("intent", "#Intent;component=com.x/.Main;end");
        raw.items.add(item);
        // Info is loaded only for launcher a, from an empty DatabaseContent and with its settings
        // authority. The same a is paired with the raw content and named in the import request, so
        // b must come out neither imported nor supported.
        LauncherInfo a = LauncherHelper.loadLauncherInfo(app, new DatabaseContent(), "com.a.launcher", null, "com.a.launcher.settings");
        Statistics.sendEvent(391, 0, null);
        Statistics.sendEvent(398, 0, new Object[] {a, raw});
        Statistics.sendEvent(393, 0, new ImportRequest("com.a.launcher", "com.a.launcher.settings"));
        // Drains the worker looper so the queued events are handled before the report list is
        // read.
        shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();

        // Takes the newest report, since earlier events in the run may also have reported.
        String[] report = MetricsBackend.reports.get(MetricsBackend.reports.size() - 1);
        assertEquals("launchers_import_support", report[0]);
        JSONArray launchers = new JSONObject(report[1]).getJSONArray("launchers");
        assertEquals(2, launchers.length());
        // The test expects the launchers in registration order: a at index 0, b at index 1.
        assertEquals("com.a.launcher", launchers.getJSONObject(0).getString("package"));
        assertTrue(launchers.getJSONObject(0).getBoolean("imported"));
        assertTrue(launchers.getJSONObject(0).getBoolean("importSupported"));
        assertEquals(0, launchers.getJSONObject(0).getJSONObject("importPrepared").getInt("otherItems"));
        assertEquals("com.b.launcher", launchers.getJSONObject(1).getString("package"));
        assertFalse(launchers.getJSONObject(1).getBoolean("imported"));
        assertFalse(launchers.getJSONObject(1).getBoolean("importSupported"));
    }
}
