/*
 * A FrameLayout whose background follows the theme item named by themeKey, set through ThemeHelper
 * whenever applyTheme is called.
 */
package com.yandex.launches.themes.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.theme.Theme;
import app.theme.ThemeListener;

import themes.ThemeHelper;

/** A FrameLayout that the app's theme styles. */
public class ThemeFrameLayout extends FrameLayout implements ThemeListener {

    /** The theme item this view takes its background from; null keeps the layout's own. */
    public String themeKey;

    public ThemeFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ThemeFrameLayout(Context context, AttributeSet attrs) {
        // Passes defStyle 0, so no default style attribute is applied beyond what attrs gives.
        this(context, attrs, 0);
    }

    @Override
    public void applyTheme(Theme theme) {
        // A changed themeKey takes effect only at the next applyTheme.
        ThemeHelper.applyBackground(theme, themeKey, this);
    }
}
