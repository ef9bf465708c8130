package com.yandex.attachments.common;

import android.content.Context;

import host.ImageManagerHost;
import images.ImageManager;

/** Stand-in for the attachments library's host (outside code): one image loader for the screen it is made for. */
public class AttachmentsHost implements ImageManagerHost {
    private final ImageManager imageManager = new ImageManager();

    public AttachmentsHost(Context context) {
    }

    @Override
    public ImageManager getImageManager() {
        return imageManager;
    }
}
