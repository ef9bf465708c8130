/*
 * Tests that the topics settings controller downloads /topicSettings from a LocalServer and keeps
 * the parsed settings. Its preferences store the raw JSON, a version code and the download time.
 * The listener is told on the main thread once, and a second load does not tell it again.
 */
package com.yandex.launches.datasync.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.common.WorkerThread;
import app.core.GlobalAppState;
import app.settings.LocalServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicsSettingsTest {
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = new LocalServer();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    private void load(TopicsSettingsControllerImpl controller) {
        // Runs the controller's notify runnable, then idles the worker looper where the download
        // runs. After that the main looper is idled, where the listener is called.
        controller.notifyRunnable.run();
        shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadedSettingsAreKeptStoredAndAnnouncedOnce() {
        server.bodies.put("/topicSettings", "{\"pushes\":[{\"default\":1,\"topic_push\":\"news\",\"title\":\"News\"}]}");
        TopicsSettingsControllerImpl controller = GlobalAppState.INSTANCE.topicsSettingsController;
        final List<TopicsSettings> heard = new ArrayList<>();
        controller.listener = settings -> {
            assertTrue(Looper.getMainLooper().isCurrentThread());
            heard.add(settings);
        };

        load(controller);
        assertEquals(1, heard.size());
        TopicsSettings.PushSetting push = controller.settings.pushes.get(0);
        // A default of 1 in the JSON reads as an enabled push.
        assertTrue(push.enabled);
        assertEquals("News", push.title);
        assertTrue(controller.prefs.getString("topics_settings_json", "").contains("\"topic_push\":\"news\""));
        assertEquals(5002694, controller.prefs.getInt("download_version_code", 0));
        assertTrue(controller.prefs.contains("download_time"));

        load(controller);
        // The second load leaves the listener's count at 1.
        assertEquals(1, heard.size());
    }
}
