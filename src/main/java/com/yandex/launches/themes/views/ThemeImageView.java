/*
 * Only hands the layout's attributes to AppCompatImageView; it carries no theme handling of its
 * own.
 */
package com.yandex.launches.themes.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An ImageView that the app's theme styles. */
public class ThemeImageView extends AppCompatImageView {

    public ThemeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
