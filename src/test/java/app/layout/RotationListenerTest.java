/*
 * Checks two things. A configuration change to landscape must raise a statistics event naming the
 * fragment shown in the resumed activity and the new orientation. GridType must map item ids and
 * titles to grid types. The rotation test registers a capturing story on the story manager before
 * building the activity. It then switches the qualifiers, hands the application the new
 * configuration and drains the worker looper before it scans the captured events.
 */
package app.layout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.fragment.app.Fragment;

import app.common.WorkerThread;
import app.events.Event;
import app.events.StoryManager;
import app.wallpaper.BaseActivity;

import com.yandex.launches.R;
import com.yandex.launches.statistics.Statistics;
import com.yandex.launches.statistics.Story;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RotationListenerTest {

    /**
     * An empty fragment whose simple class name is the expected first element of the event data.
     */
    public static class SettingsFragment extends Fragment {
    }

    @Test
    public void rotationIsReportedForTheResumedActivity() {
        final List<Event> events = new ArrayList<>();
        ((StoryManager) Statistics.instance).listeners.add(new Story() {
            @Override
            public void onEvent(Event ev) {
                events.add(ev);
            }
        }, false, "test");
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, new SettingsFragment()).commitNow();

        // Setting the qualifiers updates the resources' configuration; the application is then
        // handed that configuration by a direct call.
        RuntimeEnvironment.setQualifiers("+land");
        Application app = RuntimeEnvironment.getApplication();
        app.onConfigurationChanged(app.getResources().getConfiguration());
        shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();

        Event rotation = null;
        // Keeps the last 377 event; if none arrives, rotation stays null and the next line throws.
        for (Event ev : events) {
            if (ev.type == 377) {
                rotation = ev;
            }
        }
        assertEquals(377, rotation.type);
        assertArrayEquals(new String[] {"SettingsFragment", "landscape"}, (String[]) rotation.data);
    }

    @Test
    public void gridTypes() {
        // The ids -101 and -103 give Hotseat and Workspace, and an ordinary id such as 7 gives
        // Folder.
        assertEquals(GridType.Hotseat, GridType.fromItemId(-101));
        assertEquals(GridType.Workspace, GridType.fromItemId(-103));
        assertEquals(GridType.Folder, GridType.fromItemId(7));
        // The title "Dock" gives Hotseat; a title with no match must throw
        // IllegalArgumentException.
        assertEquals(GridType.Hotseat, GridType.fromTitle(RuntimeEnvironment.getApplication(), "Dock"));
        try {
            GridType.fromTitle(RuntimeEnvironment.getApplication(), "Nope");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
