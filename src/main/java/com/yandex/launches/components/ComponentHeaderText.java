/*
 * A vertical layout built in code: an 18 sp header TextView above a plain body TextView, each with
 * its own setter.
 */
package com.yandex.launches.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A header line over a text. */
public class ComponentHeaderText extends LinearLayout {

    public final TextView headerView;
    public final TextView textView;

    public ComponentHeaderText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerView = new TextView(context);
        // The one-argument setTextSize takes scaled pixels, so the header follows the user's font
        // size setting.
        headerView.setTextSize(18);
        addView(headerView);
        textView = new TextView(context);
        // The views are added in this order, which keeps the header above the text.
        addView(textView);
    }

    public void setHeaderText(CharSequence text) {
        headerView.setText(text);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public TextView getHeaderView() {
        return headerView;
    }
}
