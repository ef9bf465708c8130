/*
 * Shared Moshi instance, built once when the class loads, with the snapshot parser added to it.
 */
package app.json;

import com.squareup.moshi.Moshi;
import com.yandex.launches.datasync.snapshot.SnapshotMoshiJsonParser;

/** The Moshi instance of the sync, with its snapshot adapter. */
public final class JsonConfig {
    public static final Moshi MOSHI = new Moshi.Builder().add(new SnapshotMoshiJsonParser()).build();

    private JsonConfig() {}
}
