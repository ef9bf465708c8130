/*
 * Base of every media payload: type and text come from JSON, while each subclass supplies its own
 * placeholder and its own way into MessageHandler, so callers can act on any payload's kind
 * without type checks.
 */
package com.yandex.messaging.internal.entities;

import android.content.res.Resources;

import com.squareup.moshi.Json;

/**
 * A message's media payload: its kind (type) and the text sent with it. Each kind tells its own
 * placeholder text and goes to its own handler method.
 */
public abstract class MediaMessageData {
    @Json(name = "type")
    public int type;
    @Json(name = "text")
    public String text;

    public MediaMessageData(int type, String text) {
        this.type = type;
        this.text = text;
    }

    /** No-argument form, used when the object is built by JSON binding. */
    public MediaMessageData() {
    }

    /** What a chat list shows in place of the payload. */
    public abstract String getPlaceholderText(Resources resources);

    /**
     * Whatever the chosen handler method returns, of type T, is what the caller gets back, so one
     * MessageHandler can compute, for example, a string or a view for any payload.
     */
    public abstract <T> T handle(MessageHandler<T> handler);

    /** One method for each kind of payload. */
    public interface MessageHandler<T> {
        T div(DivMessageData data);

        T file(FileMessageData data);

        T image(ImageMessageData data);

        T sticker(StickerMessageData data);

        T voice(VoiceMessageData data);
    }
}
