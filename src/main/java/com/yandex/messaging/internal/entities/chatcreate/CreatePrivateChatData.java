/*
 * Moshi-mapped result of creating a private chat, pairing chat data, marked non-null, with user
 * data.
 */
package com.yandex.messaging.internal.entities.chatcreate;

import com.squareup.moshi.Json;
import com.yandex.messaging.internal.entities.ChatData;
import com.yandex.messaging.internal.entities.UserData;

import androidx.annotation.NonNull;

public class CreatePrivateChatData {
    @Json(name = "chat")
    public @NonNull ChatData chat;
    @Json(name = "user")
    public UserData user;
}
