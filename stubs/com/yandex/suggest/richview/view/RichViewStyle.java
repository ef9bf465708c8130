package com.yandex.suggest.richview.view;

/** Stand-in for the suggest SDK's rich view colours (an outside library). */
public class RichViewStyle {
    public final int backgroundColor;
    public final int textColor;
    public final int secondaryTextColor;

    public RichViewStyle(int backgroundColor, int textColor, int secondaryTextColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.secondaryTextColor = secondaryTextColor;
    }
}
