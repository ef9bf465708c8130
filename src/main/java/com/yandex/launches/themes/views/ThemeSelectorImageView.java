/*
 * Only passes the layout's attributes to SelectorImageView; it adds no theme handling itself.
 */
package com.yandex.launches.themes.views;

import android.content.Context;
import android.util.AttributeSet;

import selector.SelectorImageView;

/** A SelectorImageView that the app's theme styles. */
public class ThemeSelectorImageView extends SelectorImageView {

    public ThemeSelectorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
