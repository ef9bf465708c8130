/*
 * A LinearLayout whose background is taken, on each applyTheme call, from the theme item named by
 * themeItem, through ThemeHelper.
 */
package com.yandex.launches.themes.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.theme.Theme;
import app.theme.ThemeListener;

import themes.ThemeHelper;

/** A LinearLayout that the app's theme styles. */
public class ThemeLinearLayout extends LinearLayout implements ThemeListener {

    /** The theme item this view takes its background from; null keeps the layout's own. */
    public String themeItem;

    public ThemeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void applyTheme(Theme theme) {
        // The field here is themeItem, not themeKey as in the sibling theme views.
        ThemeHelper.applyBackground(theme, themeItem, this);
    }
}
