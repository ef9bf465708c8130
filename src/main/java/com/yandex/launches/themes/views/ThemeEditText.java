/*
 * Repaints its background from the theme item named by themeKey, through ThemeHelper, each time
 * applyTheme is called.
 */
package com.yandex.launches.themes.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import app.theme.Theme;
import app.theme.ThemeListener;

import themes.ThemeHelper;

/** An EditText that the app's theme styles. */
public class ThemeEditText extends EditText implements ThemeListener {

    /** The theme item this view takes its background from; null keeps the layout's own. */
    public String themeKey;

    public ThemeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void applyTheme(Theme theme) {
        // A themeKey set after a theme was applied shows only at the next applyTheme call.
        ThemeHelper.applyBackground(theme, themeKey, this);
    }
}
