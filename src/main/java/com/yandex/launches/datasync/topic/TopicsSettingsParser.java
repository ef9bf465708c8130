/*
 * Parses a topic settings JSON string into TopicsSettings with a shared Moshi instance that
 * carries the topic adapter. The loader also uses MOSHI to serialize settings for its preference
 * cache.
 */
package com.yandex.launches.datasync.topic;

import androidx.annotation.NonNull;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import okio.Buffer;

import utils.Logger;

public class TopicsSettingsParser {

    public static final Logger LOG = new Logger("TopicsSettingsParser");
    public static final Moshi MOSHI = new Moshi.Builder().add(new TopicsSettingsMoshiJsonParser()).build();

    @NonNull
    public static TopicsSettings parse(String settingsString) throws IOException {
        TopicsSettings settings;
        Buffer buffer = new Buffer();
        buffer.writeUtf8(settingsString);
        JsonAdapter<TopicsSettings> adapter = MOSHI.adapter(TopicsSettings.class);
        try {
            settings = adapter.fromJson(buffer);
            // A null result from the adapter is replaced with empty settings, keeping the @NonNull
            // return.
            if (settings == null) {
                settings = new TopicsSettings();
            }
        } catch (JsonDataException e) {
            Logger.logException(LOG.tag, "Incorrect topic settings data json", e);
            // Data-shape errors are logged and rethrown as IOException, the same family that
            // malformed JSON already raises.
            throw new IOException(e);
        }
        return settings;
    }
}
