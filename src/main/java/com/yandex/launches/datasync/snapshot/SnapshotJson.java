/*
 * Moshi data holder for a snapshot payload: a list under the JSON key "settings", each entry
 * carrying a timestamp, two identifiers, a push topic and an enabled flag.
 */
package com.yandex.launches.datasync.snapshot;

import com.squareup.moshi.Json;

import java.util.List;

public class SnapshotJson {
    @Json(name = "settings")
    public List<SnapshotJsonRecord> records;

    public static class SnapshotJsonRecord {
        @Json(name = "action_timestamp")
        public long actionTimestamp;

        @Json(name = "uuid")
        public String uuid;

        @Json(name = "device_id")
        public String deviceId;

        @Json(name = "push_topic")
        public String topic;

        @Json(name = "enabled")
        public boolean enabled;
    }
}
