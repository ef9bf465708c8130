/*
 * Callback for the topic settings download. readData turns the response stream into
 * TopicsSettings. onDataLoaded then compares the result with the controller's current settings.
 * When they differ, it publishes the new settings, notifies the listener on the main thread and
 * caches their JSON with a download timestamp in preferences. Load errors are only logged.
 */
package com.yandex.launches.datasync.topic;

import android.os.SystemClock;
import android.util.Log;

import androidx.room.c0_2;

import gn.DataLoadCallback;
import gn.ResponseInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import utils.Logger;
import utils.StringUtils;

public class TopicsSettingsLoader extends DataLoadCallback {

    public final TopicsSettingsControllerImpl controller;


    public TopicsSettingsLoader(TopicsSettingsControllerImpl controller) {
        this.controller = controller;
    }

    @Override
    public void onDataLoaded(Object data, ResponseInfo status) {
        TopicsSettings topicsSettings = (TopicsSettings) data;
        Logger log = TopicsSettingsControllerImpl.LOG;
        Logger.log(Log.DEBUG, log.tag, "onDataLoaded", null, null);


        // Cancels a pending notifyRunnable on the worker before any status check, whatever the
        // outcome.
        controller.worker.removeCallbacks(controller.notifyRunnable, null);

        int result = status.status;
        // Status 1 stamps the download time and version code even when the data turns out
        // unchanged.
        if (result == 1) {
            controller.prefs.edit().putLong("download_time", SystemClock.elapsedRealtime())
                .putInt("download_version_code", 5002694).apply();
        }

        // Only statuses 0 and 1 with non-null data that differs by equals from the current
        // settings go on; a status-0 response also skips the stamp above until it brings new data.
        if (topicsSettings == null
            || (result != 1 && result != 0)
            || Objects.equals(controller.settings, topicsSettings)) {
            return;
        }

        Logger.log(Log.DEBUG, log.tag, "onDataLoaded new", null, null);

        // Published before the listener post and the cache write.
        controller.settings = topicsSettings;

        if (controller.listener != null) {
            controller.mainHandler.post(
                new c0_2(this, 15));
        }

        // Serialized with the same Moshi instance that parses, so the topic adapter's toJson
        // decides the shape of the stored string.
        String topicsJson = TopicsSettingsParser.MOSHI.adapter(TopicsSettings.class).toJson(topicsSettings);
        controller.prefs.edit()
            .putString("topics_settings_json", topicsJson)
            .putInt("download_version_code", 5002694)
            .putLong("download_time", SystemClock.elapsedRealtime())
            .apply();
    }

    @Override
    public void onLoadError(ResponseInfo status) {
        String message = StringUtils.format(
            "Failed to load topics, status: %s, code: %d, tag: %s",
            status.status,
            status.code,
            status.tag);
        Logger.log(Log.DEBUG, TopicsSettingsControllerImpl.LOG.tag, "createTopicSettingsRequest: %s", message, null);
    }

    @Override
    public Object readData(InputStream stream, String charsetName) throws Exception {
        Logger.log(Log.DEBUG, TopicsSettingsControllerImpl.LOG.tag, "readData", null, null);
        BufferedReader streamReader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
        StringBuilder responseStrBuilder = new StringBuilder();

        String inputStr;
        // The charsetName argument is ignored and the body is always decoded as UTF-8; readLine
        // drops line breaks, so lines are joined with nothing between them.
        while ((inputStr = streamReader.readLine()) != null) {
            responseStrBuilder.append(inputStr);
        }
        // Data-shape errors come back as IOException from the parser.
        return TopicsSettingsParser.parse(responseStrBuilder.toString());
    }
}
