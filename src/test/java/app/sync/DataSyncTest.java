/*
 * Checks that a data-sync refresh pulls the push-subscription snapshot from the local server and
 * applies it to this install. Each test puts a JSON snapshot at /pushes, calls refresh, and then
 * drains the worker looper so the load and its parsing finish before the assertions. The sync
 * context is the app-wide singleton, so state carries over from one refresh to the next within a
 * test. TopicSettingsCall.received is cleared before each test so its count starts at zero.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.common.WorkerThread;
import app.core.GlobalAppState;
import app.datasync.PushSubscriptionsSync;
import app.json.JsonConfig;
import app.settings.LocalServer;

import com.yandex.launches.datasync.snapshot.SnapshotSettings;
import com.yandex.yphone.sdk.TopicSetting;
import com.yandex.yphone.sdk.TopicSettingsCall;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataSyncTest {
    private LocalServer server;
    /**
     * Taken from the global app state. The cast relies on its dataSync being a SyncContext.
     */
    private final SyncContext sync = (SyncContext) GlobalAppState.INSTANCE.dataSync;

    @Before
    public void startServer() throws Exception {
        server = new LocalServer();
        TopicSettingsCall.received.clear();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    private void refreshWithServerTopic(String topic, boolean enabled) {
        // The record is built with sync.getUuid(), so its uuid matches this install.
        server.bodies.put("/pushes", "{\"settings\":[{\"uuid\":\"" + sync.getUuid() + "\",\"device_id\":\"d1\",\"push_topic\":\""
                + topic + "\",\"enabled\":" + enabled + ",\"action_timestamp\":1}]}");
        sync.refresh();
        // Without this idle the refresh's work would still be queued, and the assertions would see
        // the previous state.
        shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();
    }

    @Test
    public void serverSnapshotReplacesThisInstallsSubscriptions() throws Exception {
        refreshWithServerTopic("sports", true);
        assertEquals(true, sync.pushSubscriptions.isSubscribed("sports"));

        refreshWithServerTopic("news", true);
        PushSubscriptionsSync pushes = sync.pushSubscriptions;
        assertEquals(true, pushes.isSubscribed("news"));
        // After the second refresh "sports" reads null, not false, so the new snapshot replaced
        // the old set instead of being merged into it.
        assertNull(pushes.isSubscribed("sports"));
        assertNull(pushes.isSubscribed("x"));

        String json = pushes.getSnapshotJson(sync.configStore);
        // Parses the JSON this class writes back with the app's own Moshi adapter and takes the
        // first record.
        SnapshotSettings.SnapshotRecord record = JsonConfig.MOSHI.adapter(SnapshotSettings.class).fromJson(json).records.get(0);
        assertEquals("news", record.topic);
        assertEquals(sync.getUuid(), record.uuid);
        assertEquals(sync.getDeviceId(), record.deviceId);
        assertTrue(record.enabled);
    }

    @Test
    public void loadedConfigsSendThisDevicesTopicsToTheSystem() {
        refreshWithServerTopic("weather", false);
        // One refresh with a single record hands exactly one TopicSetting on, and its
        // enabled=false comes through unchanged.
        assertEquals(1, TopicSettingsCall.received.size());
        TopicSetting setting = TopicSettingsCall.received.get(0);
        assertEquals("weather", setting.topic);
        assertEquals("push", setting.type);
        assertEquals(false, setting.enabled);
    }
}
