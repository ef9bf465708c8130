package com.yandex.suggest.omnibox;

/** Stand-in for the suggest SDK's input settings (an outside library). */
public class OmniboxConfig {
    public final String hint;
    public final int textColor;

    public OmniboxConfig(String hint, int textColor) {
        this.hint = hint;
        this.textColor = textColor;
    }
}
