/*
 * A themed button that keeps the name of the theme item it is drawn with and applies that item on
 * demand.
 */
package com.yandex.launches.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import themes.ThemeHelper;

/** The app's themed button. */
public class ComponentButton extends AppCompatButton {

    public ComponentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The theme item the button is drawn with, by name. */
    public String themeItem;

    /** Takes the theme item and draws the button with it at once. */
    public void setAndApplyThemeItem(String themeItem) {
        this.themeItem = themeItem;
        // The background is applied at once with null as the first argument. The name is also
        // stored so it can be read back later.
        ThemeHelper.applyBackground(null, themeItem, this);
    }
}
