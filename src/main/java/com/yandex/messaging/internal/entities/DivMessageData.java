/*
 * Message payload holding a raw div card map. It supplies a placeholder string, and handle returns
 * whatever MessageHandler.div produces for it.
 */
package com.yandex.messaging.internal.entities;

import android.content.res.Resources;

import com.squareup.moshi.Json;
import com.yandex.launches.R;

import java.util.Map;

public class DivMessageData extends MediaMessageData {
    @Json(name = "card")
    public Map card;

    public DivMessageData(String text) {
        super(7, text);
    }

    public DivMessageData() {
    }

    @Override
    public String getPlaceholderText(Resources resources) {
        return resources.getString(R.string.messenger_message_with_div_card);
    }

    @Override
    public <T> T handle(MediaMessageData.MessageHandler<T> handler) {
        return handler.div(this);
    }
}
