package com.yandex.attachments.common.ui.crop;

/** Stand-in for the attachments library's crop angle wheel (outside code): only its listener type. */
public class CropAngleWheel {

    public interface Listener {
    }
}
