/*
 * Static JSON helpers built on one Moshi instance with default settings. The read methods catch
 * IOException: both fromJson methods log it and return null, and fromJsonArray prints it and
 * returns the elements parsed so far. toJson returns the adapter's output directly.
 */
package com.yandex.launches.util;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okio.Okio;

import utils.Logger;
import utils.StringUtils;

public class MoshiUtils {
    private static final String TAG = "MoshiUtils";

    private static final Moshi moshi = new Moshi.Builder().build();

    /**
     * The caller supplies the adapter, so types that need custom adapters can be read from a
     * stream.
     */
    public static <T> T fromJson(InputStream inputStream, JsonAdapter<T> jsonAdapter) {
        T result = null;
        try {
            result = jsonAdapter.fromJson(Okio.buffer(Okio.source(inputStream)));
        } catch (IOException exc) {
            Logger.error(TAG, "Failed to convert from json", exc);
        }
        return result;
    }

    /**
     * The stream must hold a top-level JSON array. Elements are decoded one by one into a new
     * list, and a failure part way through leaves the earlier elements in it.
     */
    public static <T> ArrayList<T> fromJsonArray(InputStream inputStream, Class<T> clazz) {
        JsonReader jsonReader = JsonReader.of(Okio.buffer(
                Okio.source(inputStream)));

        ArrayList<T> list = new ArrayList<>();
        JsonAdapter<T> adapter = moshi.adapter(clazz);
        try {
            jsonReader.beginArray();
            while (jsonReader.hasNext()) {
                // The same reader is passed on, so each call consumes exactly one array element.
                list.add(adapter.fromJson(jsonReader));
            }
            jsonReader.endArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        // A null or empty string returns null without calling Moshi.
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            return moshi.adapter(clazz).fromJson(json);
        } catch (IOException exc) {
            Logger.error(TAG, "Failed to convert from json", exc);
            return null;
        }
    }

    public static <T> String toJson(T object, Class<T> clazz) {
        return moshi.adapter(clazz).toJson(object);
    }
}
