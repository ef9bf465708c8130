/*
 * Moshi adapter that converts between the wire shape SnapshotJson and the immutable
 * SnapshotSettings, copying each record field by field in both directions. When it is added to a
 * Moshi builder, its @FromJson and @ToJson methods let Moshi read and write SnapshotSettings
 * through the JSON class.
 */
package com.yandex.launches.datasync.snapshot;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SnapshotMoshiJsonParser {

    @FromJson
    public SnapshotSettings fromJson(SnapshotJson json) {
        // A null wire object yields settings with an empty record list rather than null.
        if (json == null) {
            return new SnapshotSettings();
        }

        List<SnapshotSettings.SnapshotRecord> records;
        // A missing "settings" key leaves records null, and it becomes an empty list so
        // SnapshotSettings never wraps null.
        if (json.records == null) {
            records = Collections.emptyList();
        } else {
            records = new ArrayList<>(json.records.size());
            for (SnapshotJson.SnapshotJsonRecord jsonRecord : json.records) {
                records.add(new SnapshotSettings.SnapshotRecord(
                    jsonRecord.actionTimestamp,
                    jsonRecord.uuid,
                    jsonRecord.deviceId,
                    jsonRecord.topic,
                    jsonRecord.enabled));
            }
        }
        return new SnapshotSettings(records);
    }

    @ToJson
    public SnapshotJson toJson(SnapshotSettings settings) {
        SnapshotJson settingsJson = new SnapshotJson();
        settingsJson.records = new ArrayList<>();

        // Null settings serialize as an object with an empty list, so the output always has a
        // "settings" array.
        if (settings == null) {
            return settingsJson;
        }

        for (SnapshotSettings.SnapshotRecord snapshotRecord : settings.records) {
            SnapshotJson.SnapshotJsonRecord record = new SnapshotJson.SnapshotJsonRecord();
            record.actionTimestamp = snapshotRecord.actionTimestamp;
            record.uuid = snapshotRecord.uuid;
            record.deviceId = snapshotRecord.deviceId;
            record.topic = snapshotRecord.topic;
            record.enabled = snapshotRecord.enabled;
            settingsJson.records.add(record);
        }

        return settingsJson;
    }
}
