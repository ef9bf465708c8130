package com.yandex.passport.internal.ui.domik.common;

/** Stand-in for the sign-in SDK's value picker (an outside SDK): its listener shows the picked text. */
public class ValuePicker {

    public interface Listener {
        void showText(String text);
    }
}
