/*
 * A layout that forwards clicks on its rate and dismiss buttons to a single delegate, which can be
 * set or replaced at any time after inflation. Clicks that come while no delegate is set are
 * ignored, and the boolean returned by onRate is not used here.
 */
package com.yandex.launches.rating;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.yandex.launches.R;

/** The rating page's view: its rate and dismiss buttons go to the close delegate. */
public class RatingView extends LinearLayout {

    private Callback closeDelegate;

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain both ids, because findViewById returning null would
        // throw here.
        findViewById(R.id.rating_rate).setOnClickListener((View v) -> {
            if (closeDelegate != null) {
                closeDelegate.onRate();
            }
        });
        findViewById(R.id.rating_dismiss).setOnClickListener((View v) -> {
            if (closeDelegate != null) {
                closeDelegate.onDismiss();
            }
        });
    }

    public void setOnCloseDelegate(Callback delegate) {
        closeDelegate = delegate;
    }

    /** Told when the user rates or dismisses; onRate returns true when it handled the rating. */
    public interface Callback {
        boolean onRate();

        void onDismiss();
    }
}
