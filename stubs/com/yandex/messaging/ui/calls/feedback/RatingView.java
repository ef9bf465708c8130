package com.yandex.messaging.ui.calls.feedback;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.settings.OptionClickListener;

/** Stand-in for the messaging SDK's call-feedback rating view (outside code): a row of five stars. */
public class RatingView extends LinearLayout {

    /** The stars chosen, 0 before any. */
    public int rating;

    public RatingView(Context context) {
        super(context);
        for (int i = 0; i < 5; i++) {
            final View star = new View(context);
            star.setOnClickListener(new OptionClickListener(this, i, 1));
            addView(star, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    /** The star at the position is tapped: the rating is its count, and the stars up to it are lit. */
    public static void onStarClicked(RatingView view, int position, View star) {
        view.rating = position + 1;
        for (int i = 0; i < view.getChildCount(); i++) {
            view.getChildAt(i).setSelected(i <= position);
        }
    }
}
