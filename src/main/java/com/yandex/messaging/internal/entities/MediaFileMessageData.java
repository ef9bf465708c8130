/*
 * Adds a file's name and server id, read from file_name and file_id, to a media payload; being
 * abstract, it leaves the placeholder text and handler dispatch to its subclasses.
 */
package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/** A payload that is a file on the messenger's server: its name and its server id. */
public abstract class MediaFileMessageData extends MediaMessageData {
    @Json(name = "file_name")
    public String fileName;
    @Json(name = "file_id")
    public String fileId;

    public MediaFileMessageData(int type, String text) {
        super(type, text);
    }

    public MediaFileMessageData() {
    }
}
