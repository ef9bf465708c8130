/*
 * A chat's id and name, filled from the server's chat_id and name keys; the empty constructor lets
 * JSON binding create it.
 */
package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/** A chat as the messenger's server describes it. */
public class ChatData {
    @Json(name = "chat_id")
    public String chatId;
    @Json(name = "name")
    public String name;

    public ChatData(String chatId, String name) {
        this.chatId = chatId;
        this.name = name;
    }

    public ChatData() {
    }
}
