/*
 * Sticker message payload with sticker and set ids. Both constructors set text to empty, and
 * handle dispatches to MessageHandler.sticker.
 */
package com.yandex.messaging.internal.entities;

import android.content.res.Resources;

import com.squareup.moshi.Json;
import com.yandex.launches.R;

public class StickerMessageData extends MediaMessageData {
    @Json(name = "sticker_id")
    public String id;
    @Json(name = "sticker_set_id")
    public String setId;

    public StickerMessageData(String id, String setId) {
        // type and text are assigned here directly rather than passed to a super constructor.
        type = 4;
        this.text = "";
        this.id = id;
        this.setId = setId;
    }

    public StickerMessageData() {
        // The no-arg form also sets text to "", so text is not null right after construction.
        this.text = "";
    }

    @Override
    public String getPlaceholderText(Resources resources) {
        return resources.getString(R.string.messenger_message_with_sticker);
    }

    @Override
    public <T> T handle(MediaMessageData.MessageHandler<T> handler) {
        return handler.sticker(this);
    }
}
