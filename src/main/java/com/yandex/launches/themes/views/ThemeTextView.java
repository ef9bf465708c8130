/*
 * Only passes the layout's attributes to AppCompatTextView; it adds no theme handling itself.
 */
package com.yandex.launches.themes.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView that the app's theme styles. */
public class ThemeTextView extends AppCompatTextView {

    public ThemeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
