/*
 * Immutable in-memory form of a snapshot: a read-only list of records, each with final fields set
 * once in the constructor.
 */
package com.yandex.launches.datasync.snapshot;

import java.util.Collections;
import java.util.List;

public class SnapshotSettings {
    public final List<SnapshotRecord> records;

    public SnapshotSettings(List<SnapshotRecord> records) {
        // The list is wrapped as a read-only view, not copied, so later changes to the caller's
        // list show through it, and a null list throws.
        this.records = Collections.unmodifiableList(records);
    }

    public SnapshotSettings() {
        this.records = Collections.emptyList();
    }

    public static class SnapshotRecord {
        public final long actionTimestamp;
        public final String uuid;
        public final String deviceId;
        public final boolean enabled;
        public final String topic;

        public SnapshotRecord(long actionTimestamp, String uuid, String deviceId, String topic, boolean enabled) {
            this.actionTimestamp = actionTimestamp;
            this.uuid = uuid;
            this.deviceId = deviceId;
            this.topic = topic;
            this.enabled = enabled;
        }
    }
}
