/*
 * Sends this device's push-topic switches to a remote service through the SDK client whenever
 * configs arrive. onConfigsReceived first releases the configs latch. Only when services are
 * available does it open a client and turn the "configs_pushes" group into snapshot records
 * through the push-subscriptions sync. It then keeps the records for this device and sends them as
 * one call, waiting up to 30 seconds.
 */
package app.core;

import android.content.Context;

import android.util.Log;
import com.yandex.yphone.sdk.RemoteVoid;
import com.yandex.yphone.sdk.SdkClient;
import com.yandex.yphone.sdk.TopicSetting;
import com.yandex.yphone.sdk.TopicSettingList;
import com.yandex.yphone.sdk.TopicSettingsCall;

import java.util.List;
import java.util.concurrent.TimeUnit;

import utils.ContextUtils;
import utils.Logger;

import app.config.ConfigGroup;
import app.config.ConfigStore;

import com.yandex.launches.datasync.snapshot.SnapshotSettings;

import app.cardslog.CardsLog;
import app.sync.SyncHost;
import app.sync.SyncContext;
import app.datasync.PushSubscriptionsSync;

import app.listeners.ConfigListener;

public class ConfigPushListener implements ConfigListener {
    public final GlobalAppState app;

    public ConfigPushListener(GlobalAppState app) {
        this.app = app;
    }

    @Override
    public void onConfigsReceived(ConfigStore configStore) {
        // Counted down before any check, so a waiter on the latch is released even when the store
        // is null or services are missing.
        AppLatches.configsLatch.countDown();
        if (ContextUtils.isServicesAvailable()) {
            Context context = app.context;
            SdkClient client = new SdkClient(context);
            SyncHost syncHost = app.dataSync;
            // The call needs a store holding this group and a connected client; otherwise nothing
            // is sent, but the client is still disconnected below.
            if (configStore != null && configStore.groups.containsKey("configs_pushes") && client.isConnected()) {
                ConfigGroup group = configStore.getGroup("configs_pushes");
                // The cast requires app.dataSync to be a SyncContext, which is how GlobalAppState
                // builds it.
                SyncContext syncContext = (SyncContext) syncHost;
                List<SnapshotSettings.SnapshotRecord> topics = ((PushSubscriptionsSync) syncContext.pushSubscriptions).buildSnapshotItems(group);
                TopicSettingList settings = new TopicSettingList();
                // отправляем только топики текущего устройства
                for (SnapshotSettings.SnapshotRecord topic : topics) {
                    // equals is called on this device's id, so a record with a null device id
                    // never matches. For example, three records of which two carry this id give
                    // two settings.
                    if (syncContext.getDeviceId().equals(topic.deviceId)) {
                        settings.add(new TopicSetting(topic.topic, "push", topic.enabled));
                    }
                }
                // With no matching record, no remote call is made at all.
                if (!settings.isEmpty()) {
                    try {
                        client.call(RemoteVoid.class, new TopicSettingsCall(client, settings), 3).await(30L, TimeUnit.SECONDS);
                    } catch (Exception e) {
                        // An exception from the call or from the wait is logged and not rethrown.
                        Logger.log(Log.ERROR, CardsLog.LOG.tag, "Failed to update card topic settings", null, e);
                    }
                }
            }
            // Runs after every path inside the services check, whether or not anything was sent.
            client.disconnect();
        }
    }

    @Override
    public boolean isOneShot() {
        return false;
    }
}
