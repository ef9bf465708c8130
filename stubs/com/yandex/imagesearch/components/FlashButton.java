package com.yandex.imagesearch.components;

/** Stand-in for the image-search camera's flash button (an outside SDK): its listener type only. */
public class FlashButton {
    public interface Listener {
        void onFlashChanged(boolean on, long timestamp);
    }
}
