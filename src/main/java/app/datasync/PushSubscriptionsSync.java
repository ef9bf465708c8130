/*
 * Reconciles push-topic subscription records in the "configs_pushes" config group with a JSON
 * snapshot from the server, and exports that group back to JSON. syncSubscriptions parses the
 * server snapshot and queues removal of local entries for the current uuid whose topic the server
 * lacks. It then uses fillPushRecord to rewrite a record for each server entry that belongs to
 * this uuid, or to the device id while unsubscribed. getSnapshotJson and buildSnapshotItems go the
 * other way, and isSubscribed reads one topic's enabled flag. Writes go through ConfigSaveTask
 * posted on the host's executor handler, and the host is always cast to SyncContext.
 */
package app.datasync;

import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.squareup.moshi.Moshi;

import app.records.Records;

import app.database.ConfigField;
import app.database.ItemList;
import app.database.RecordBuilder;

import app.dates.DateFormatter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.config.ConfigGroup;
import app.config.ConfigItem;
import app.config.ConfigStore;

import app.adapters.ConfigSaveTask;

import utils.Logger;

import com.yandex.launches.datasync.snapshot.SnapshotSettings;

import app.fields.FieldType;

import app.sync.SyncContext;
import app.sync.SyncHost;

import app.values.FieldOp;
import app.values.FieldValue;

import app.json.JsonConfig;

public class PushSubscriptionsSync extends SyncHost.BaseSyncState implements SyncState {

    public static final Logger LOG = new Logger("SubscriptionsSyncStateImpl");
    /**
     * Set by each syncSubscriptions call: true when no item key in the pushes group contains the
     * current uuid, which lets server records stored under the device id be adopted for that uuid.
     */
    public boolean unsubscribed;

    public PushSubscriptionsSync(SyncHost host) {
        super(host);
    }

    /**
     * The record key is the uuid and topic joined by an underscore, so uuid "u1" and topic "news"
     * give "u1_news"; isSubscribed builds the same key to look the record up.
     */
    public static RecordBuilder createPushEntry(ConfigStore store, String uuid, String topic) {
        return Records.obtainRecord(store, "configs_pushes", String.format("%s_%s", uuid, topic));
    }

    @Override
    public boolean syncSubscriptions(String json, ConfigStore configStore, boolean save) {
        String uuid = ((SyncContext) host).getUuid();
        Moshi moshi = JsonConfig.MOSHI;
        SnapshotSettings snapshot;
        // A null input, a null parse result or an IOException all fall back to an empty snapshot,
        // so the loops below see an empty record list.
        try {
            if (json != null) {
                snapshot = moshi.adapter(SnapshotSettings.class).fromJson(json);
                if (snapshot == null) {
                    snapshot = new SnapshotSettings();
                }
            } else {
                snapshot = new SnapshotSettings();
            }
        } catch (IOException e) {
            snapshot = new SnapshotSettings();
        }
        List<SnapshotSettings.SnapshotRecord> serverPushes = snapshot.records;
        final String name = "configs_pushes";

        ConfigGroup localPushes = configStore.groups.containsKey(name) ?
                configStore.getGroup(name) : null;
        boolean changed = false;
        final String commonPrefix = String.format("%s_", uuid);
        final long timestamp = System.currentTimeMillis();

        if (localPushes != null) {
            // Only server records for the current uuid are indexed by topic; a later record with
            // the same topic replaces the earlier one.
            final SimpleArrayMap<String, SnapshotSettings.SnapshotRecord> serverMap =
                    new ArrayMap<>(serverPushes.size());
            for (SnapshotSettings.SnapshotRecord serverPush: serverPushes) {
                if (uuid.equals(serverPush.uuid)) {
                    serverMap.put(serverPush.topic, serverPush);
                }
            }

            // remove local entries of our uuid whose topic the server does not have
            ItemList itemList = localPushes.edit();
            for (ConfigItem item: localPushes.getItems()) {
                // The prefix check leaves entries written for other uuids untouched.
                if (item.key.startsWith(commonPrefix)) {
                    String topic = item.getField("topic").getString();
                    if (!serverMap.containsKey(topic)) {
                        itemList.add(item.key);
                        changed = true;
                    }
                }
            }
            SyncContext context = (SyncContext) host;
            // The save task is posted even when itemList is empty, and it runs later on the
            // executor's handler, not inline.
            context.executor.handler.post(new ConfigSaveTask(context, itemList, 8));
        }

        boolean onServerForOurUuidFound = false;
        ConfigGroup configs = configStore.getGroup(name);
        for (ConfigItem item : configs.getItems()) {
            // Unlike the prefix check above, this matches the uuid anywhere in the key.
            if (item.key.contains(uuid)) {
                // found previous uuid
                onServerForOurUuidFound = true;
                break;
            }
        }
        unsubscribed = !onServerForOurUuidFound;

        for (SnapshotSettings.SnapshotRecord serverPush: serverPushes) {
            // Records for the device id are only taken over while unsubscribed is true, and they
            // are rewritten under the current uuid, not under the device id.
            boolean fromThisDevice = unsubscribed && serverPush.uuid.equals(((SyncContext) host).getDeviceId());

            if (fromThisDevice || uuid.equals(serverPush.uuid)) {
                RecordBuilder pushEntry = createPushEntry(configStore, uuid, serverPush.topic);
                // Each matching record gets the current time rather than the server's action
                // timestamp, together with the server's enabled flag.
                fillPushRecord(pushEntry, serverPush.topic, timestamp, serverPush.enabled);
                changed = true;
            }
        }
        // True if any stale local entry was queued for removal or any server record was written.
        return changed;
    }

    @Override
    public String getSnapshotJson(ConfigStore configStore) {
        // An empty string, not an empty snapshot, is returned when the group was never created.
        if (!configStore.groups.containsKey("configs_pushes")) {
            return "";
        }
        ConfigGroup itemsGroup = configStore.getGroup("configs_pushes");
        // Every item of the group is exported, including those written for other uuids.
        SnapshotSettings snapshot = new SnapshotSettings(buildSnapshotItems(itemsGroup));
        return JsonConfig.MOSHI.adapter(SnapshotSettings.class).toJson(snapshot);
    }

    public List<SnapshotSettings.SnapshotRecord> buildSnapshotItems(ConfigGroup group) {
        ArrayList<SnapshotSettings.SnapshotRecord> snapshotRecords = new ArrayList<>();
        for (ConfigItem item : group.getItems()) {
            if (item == null) {
                continue;
            }

            // action_timestamp is exported as epoch milliseconds; a missing device_id field
            // becomes an empty string, while the other four fields are read unconditionally.
            SnapshotSettings.SnapshotRecord snapshotRecord = new SnapshotSettings.SnapshotRecord(
                    item.getField("action_timestamp").getDate().getTime(),
                    item.getField("uuid").getString(),
                    item.fields.containsKey("device_id") ? item.getField("device_id").getString() : "",
                    item.getField("topic").getString(),
                    item.getField("enabled").value.getBoolean()
            );
            snapshotRecords.add(snapshotRecord);
        }
        return snapshotRecords;
    }

    /**
     * Three-state result: null when the store, the group, the record or its enabled field is
     * absent, false when the current uuid is empty, otherwise the stored enabled flag.
     */
    public Boolean isSubscribed(String topic) {
        final ConfigStore configStore = ((SyncContext) host).configStore;
        if (configStore == null) {
            Logger.debug("isSubscribed: ", topic, LOG);
            return null;
        }

        String uuid = ((SyncContext) host).getUuid();
        // Checked before the group lookup, so an empty uuid gives false even when nothing is known
        // yet.
        if (TextUtils.isEmpty(uuid)) {
            return false;
        }
        if (!configStore.groups.containsKey("configs_pushes")) {
            // мы еще ничего не знаем об этом
            return null;
        }

        ConfigGroup group = configStore.getGroup("configs_pushes");
        String key = String.format("%s_%s", uuid, topic);
        if (!group.containsItem(key)) {
            // мы еще не знаем об этом пуше
            return null;
        }

        ConfigItem item = group.getItem(key);
        if (!item.fields.containsKey("enabled")) {
            // мы еще не знаем статус у пуша
            return null;
        }

        return item.getField("enabled").value.getBoolean();
    }

    /**
     * Sets all six fields with a SET on each call; uuid and device_id come from the host, not from
     * the server record.
     */
    public final void fillPushRecord(RecordBuilder record, String topic, long timestamp, boolean enabled) {
        record.field("uuid").setString(((SyncContext) host).getUuid());
        record.field("device_id").setString(((SyncContext) host).getDeviceId());
        record.field("topic").setString(topic);
        ConfigField timestampField = record.field("action_timestamp");
        FieldValue timestampValue = new FieldValue();
        timestampValue.setType(FieldType.DATETIME);
        // The time goes through DateFormatter into a DATETIME value, which buildSnapshotItems
        // later reads back with getDate.
        timestampValue.setDatetime(DateFormatter.format(new Date(timestamp)));
        timestampField.write(FieldOp.SET, timestampValue);
        ConfigField enabledField = record.field("enabled");
        FieldValue enabledValue = new FieldValue();
        enabledValue.setType(FieldType.BOOLEAN);
        enabledValue.setBoolean(enabled);
        enabledField.write(FieldOp.SET, enabledValue);
        ConfigField versionField = record.field("schema_version");
        FieldValue versionValue = new FieldValue();
        versionValue.setType(FieldType.INTEGER);
        versionValue.setInteger(1);
        versionField.write(FieldOp.SET, versionValue);

        final SyncContext context = (SyncContext) host;
        // Each call posts its own save task, so syncSubscriptions queues one save per written
        // record.
        context.executor.handler.post(new ConfigSaveTask(context, record, 8));
    }

    @Override
    public String getType() {
        return "pushes";
    }
}
