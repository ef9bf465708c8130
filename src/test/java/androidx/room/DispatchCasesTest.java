/*
 * Robolectric tests of startup wiring: the stories the statistics manager registers, the delayed
 * shortened search query, the topic binding's cache-then-download path and b_2's validators. Work
 * under test is posted to the worker thread, so the tests drain its looper, and then the main
 * looper where results land, before asserting.
 */
package androidx.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.common.WorkerThread;
import app.core.GlobalAppState;
import app.settings.LocalServer;
import app.topics.TopicBinding;
import app.events.StoryManager;

import com.android.launcher3.Launcher;
import com.yandex.launches.R;
import com.yandex.launches.datasync.topic.TopicsSettingsControllerImpl;
import com.yandex.launches.search.SearchRootView;
import com.yandex.launches.statistics.DebugStory;
import com.yandex.launches.statistics.Statistics;
import com.yandex.launches.statistics.Story;

import common.BadgeDefaults;
import model.Spec;

import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DispatchCasesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Drains the worker looper first so that registration has run, then collects the pending
     * stories' classes and fails on any class that appears twice.
     */
    private static Set<Class<?>> registered(StoryManager manager) {
        shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();
        Set<Class<?>> classes = new HashSet<>();
        for (Story story : manager.pendingStories) {
            assertTrue(story.getClass() + " added twice", classes.add(story.getClass()));
        }
        return classes;
    }

    @Test
    public void theStartRegistersEveryStoryOnceAndDebugStoryOnlyWhenFlagged() {
        StoryManager started = (StoryManager) Statistics.instance;
        Set<Class<?>> classes = registered(started);
        // The set and the list both have 42 entries, so no two stories share a class.
        assertEquals(42, classes.size());
        assertEquals(42, started.pendingStories.size());
        assertFalse(classes.contains(DebugStory.class));

        // A fresh StoryManager is built while the flag is on, and finally turns the static off
        // again so later tests see the default.
        BadgeDefaults.enabled = true;
        try {
            assertTrue(registered(new StoryManager(app)).contains(DebugStory.class));
        } finally {
            BadgeDefaults.enabled = false;
        }
    }

    @Test
    public void aShortenedQueryIsAppliedAfterTheDelay() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        SearchRootView root = launcher.findViewById(R.id.search_root);
        root.setQuery("abc", false);
        root.setQuery("ab", false);
        // Right after the calls, the shorter query has not been applied; only 70 ms of main-looper
        // time later does root.query become ab.
        assertEquals("abc", root.query);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(70));
        assertEquals("ab", root.query);
    }

    @Test
    public void theStartsTopicBindingTakesTheCachedTopicsThenTheDownloadedOnes() throws Exception {
        TopicBinding binding = GlobalAppState.INSTANCE.topicBinding;
        TopicsSettingsControllerImpl controller = GlobalAppState.INSTANCE.topicsSettingsController;
        // commit writes synchronously, and idling the main looper lets the binding pick up the
        // cached JSON.
        controller.prefs.edit().putString("topics_settings_json", "{\"pushes\":[{\"topic_push\":\"news\"}]}").commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("news", binding.settings.pushes.get(0).topicPush);

        LocalServer server = new LocalServer();
        try {
            server.bodies.put("/topicSettings", "{\"pushes\":[{\"topic_push\":\"sport\"}]}");
            // Running the notify runnable fetches the local server's /topicSettings body on the
            // worker looper, and the result reaches the binding once the main looper is idled.
            controller.notifyRunnable.run();
            shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("sport", binding.settings.pushes.get(0).topicPush);
        } finally {
            server.stop();
        }
    }

    @Test
    public void validatorsAndNameFallback() {
        assertFalse(b_2.i.isValid(-1));
        assertTrue(b_2.i.isValid(0));
        assertFalse(b_2.k.isValidList(Collections.emptyList()));
        assertFalse(b_2.l.isValid(1.5));
        assertTrue(b_2.l.isValid(1.0));
        assertFalse(b_2.j.isValid(0.0));
        assertFalse(new b_2(8).isValid(""));
        // getName falls back to the Spec's number only when the name is null; an empty name is
        // returned unchanged.
        assertEquals("7", b_2.b.getName(new Spec(7, null)));
        assertEquals("", b_2.b.getName(new Spec(7, "")));
    }
}
