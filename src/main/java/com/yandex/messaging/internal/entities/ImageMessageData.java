/*
 * Image message payload. create maps a PlainMessage.Image into it, copying dimensions, size, the
 * animated flag, file id and name. getPlaceholderText picks the GIF or image string from the
 * animated flag.
 */
package com.yandex.messaging.internal.entities;

import android.content.res.Resources;

import com.squareup.moshi.Json;
import com.yandex.launches.R;
import com.yandex.messaging.internal.entities.message.PlainMessage;

public class ImageMessageData extends MediaFileMessageData {
    @Json(name = "width")
    public Integer width;
    @Json(name = "height")
    public Integer height;
    @Json(name = "size")
    public Long imageSize;
    @Json(name = "animated")
    public boolean animated;

    public ImageMessageData(String fileName) {
        super(1, "");
        this.fileName = fileName;
    }

    public ImageMessageData() {

    }

    public static ImageMessageData create(PlainMessage.Image image) {
        ImageMessageData messageData = new ImageMessageData("");
        messageData.height = image.height;
        messageData.width = image.width;
        // id2 is preferred as the file id. The string form of the numeric id is used only when id2
        // is null, so an id of 42 would become "42".
        messageData.fileId = image.fileInfo.id2;
        messageData.animated = image.animated;
        messageData.imageSize = image.fileInfo.size;

        // Fall back to the numeric PlainMessage.FileInfo.id when id2 is missing
        if (messageData.fileId == null) {
            messageData.fileId = String.valueOf(image.fileInfo.id);
        }

        // The "" passed to the constructor as fileName is replaced here by the file's own name.
        messageData.fileName = image.fileInfo.name;

        return messageData;
    }

    @Override
    public String getPlaceholderText(Resources resources) {
        if (animated) {
            return resources.getString(R.string.messenger_message_with_gif);
        } else {
            return resources.getString(R.string.messenger_message_with_image);
        }
    }

    @Override
    public <T> T handle(MessageHandler<T> handler) {
        return handler.image(this);
    }
}
