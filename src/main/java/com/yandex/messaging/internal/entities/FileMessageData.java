/*
 * File message payload that adds a nullable size to the inherited file fields, with a placeholder
 * string and dispatch to MessageHandler.file.
 */
package com.yandex.messaging.internal.entities;

import android.content.res.Resources;

import com.squareup.moshi.Json;
import com.yandex.launches.R;

public class FileMessageData extends MediaFileMessageData {
    @Json(name = "size")
    public Long size;

    public FileMessageData(String name, long size) {
        // Text starts empty, and the name goes into the inherited fileName.
        super(6, "");
        this.fileName = name;
        this.size = size;
    }

    public FileMessageData() {
    }

    @Override
    public String getPlaceholderText(Resources resources) {
        return resources.getString(R.string.messenger_message_with_file);
    }

    @Override
    public <T> T handle(MessageHandler<T> handler) {
        return handler.file(this);
    }
}
