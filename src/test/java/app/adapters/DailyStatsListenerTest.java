/*
 * Checks the statistics the Launcher reports at each local midnight. A test Story added to the
 * statistics manager before the activity starts stores each event's data by type in reported; type
 * 60 carries the foreground share and type 61 the workspace's general data. Rows are written
 * through the settings provider before startup so the day-end report counts them, and both the
 * main and worker loopers are driven so that posted work runs.
 */
package app.adapters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;

import app.common.WorkerThread;
import app.events.Event;
import app.events.StoryManager;

import com.android.launcher3.Launcher;
import com.yandex.launches.rating.RatingDialog;
import com.yandex.launches.statistics.Statistics;
import com.yandex.launches.statistics.Story;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DailyStatsListenerTest {
    private final Map<Integer, Object> reported = new HashMap<>();

    private ActivityController<Launcher> start() {
        ((StoryManager) Statistics.instance).listeners.add(new Story() {
            @Override
            public void onEvent(Event ev) {
                reported.put(ev.type, ev.data);
            }
        }, false, "test");
        return Robolectric.buildActivity(Launcher.class).setup();
    }

    /** To the first day's end, at the next local midnight. */
    private void toFirstDayEnd() {
        // Runs the main looper one task at a time, draining the worker after each, until the first
        // type 60 event arrives; clearing reported then starts the next day empty.
        while (!reported.containsKey(60)) {
            shadowOf(Looper.getMainLooper()).runToNextTask();
            shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();
        }
        reported.clear();
    }

    private static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();
    }

    private static void insert(String table, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        // Arguments alternate a column name and an Integer value, so an odd count or a non-Integer
        // value throws.
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put((String) columnsAndValues[i], (Integer) columnsAndValues[i + 1]);
        }
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        resolver.insert(Uri.parse("content://com.yandex.launches.settings/" + table), values);
    }

    @Test
    public void theDayEndReportsTheForegroundShareAndTheHomeScreen() {
        insert("workspaceScreens", "_id", 10, "screenRank", 0);
        insert("workspaceScreens", "_id", 20, "screenRank", 1);
        // Item 1 is on screen 20, the rank 1 screen, in container -100; items 2 to 4 are inside
        // container 1; item 5 is in container -101.
        insert("favorites", "_id", 1, "itemType", 2, "container", -100, "screen", 20);
        insert("favorites", "_id", 2, "itemType", 0, "container", 1);
        insert("favorites", "_id", 3, "itemType", 0, "container", 1);
        insert("favorites", "_id", 4, "itemType", 1, "container", 1);
        insert("favorites", "_id", 5, "itemType", 2, "container", -101, "screen", 0);
        ActivityController<Launcher> launcher = start();
        toFirstDayEnd();
        // One hour in the foreground, then 23 hours paused: 1/24 = 0.041666…, reported rounded to
        // five places as 0.04167.
        idleFor(Duration.ofHours(1));
        launcher.pause();
        idleFor(Duration.ofHours(23));

        assertEquals("0.04167", reported.get(60));
        Statistics.GeneralData data = (Statistics.GeneralData) reported.get(61);
        assertEquals(2, data.pageCount);
        // 0b10 sets bit 1, the rank of screen 20, which holds item 1, the only itemType 2 row in
        // container -100.
        assertEquals(0b10, data.folderPages);
        assertEquals(1, data.folderCount);
        // The two itemType 0 rows and the one itemType 1 row in container 1 give the 2 and the 1
        // in the first slots.
        assertArrayEquals(new int[] {2, 0}, data.appCounts);
        assertArrayEquals(new int[] {1, 0}, data.shortcutCounts);
        assertFalse(data.playServicesAvailable);
    }

    @Test
    public void threeStraightUsageDaysBringTheRatingDialog() {
        ActivityController<Launcher> launcher = start();
        toFirstDayEnd();
        // With the first day already ended, this is the second day of use, which is not yet enough
        // for the dialog; the third day, below, brings it.
        launcher.pause().resume();
        idleFor(Duration.ofDays(1));
        assertNull(launcher.get().getSupportFragmentManager().findFragmentByTag("rating"));

        launcher.pause().resume();
        idleFor(Duration.ofDays(1));
        assertTrue(launcher.get().getSupportFragmentManager().findFragmentByTag("rating") instanceof RatingDialog);
    }
}
