/*
 * A frame whose first child is slid vertically, by translation, to one of three states; each step
 * of a slide is reported to the listener. The target comes from the container's height, so
 * layoutListener sets the partial state again once a layout has given that height.
 */
package com.yandex.launches.settings.main_settings;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import settingslist.SettingsListListener;

/**
 * Holds the main settings list, slid up from the bottom: state 0 hidden, 1 partial (half the
 * height), 2 full. The listener gets each slide as slideCurrent -1..1 and slideTotal 0..1.
 */
public class SettingsSlideContainer extends FrameLayout {

    public View slideView;
    public boolean expanded;
    public SettingsListListener listener;
    public int slideState = 1;

    /** Added on each open: after the next layout the list slides to its partial state. */
    public final OnLayoutChangeListener layoutListener = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
            // Removed first, so it runs once for each time it is added.
            removeOnLayoutChangeListener(this);
            setSlideState(1, 0L);
        }
    };

    public SettingsSlideContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The slid view is the first child from the layout XML; setSlideState relies on it.
        slideView = getChildAt(0);
    }

    /** The translation of the list for a state. */
    private float translationFor(int state) {
        final int height = getHeight();
        // With height 1000: state 2 gives 0, state 1 gives 500, any other state 1000, off the
        // bottom.
        return state == 2 ? 0F : state == 1 ? height / 2F : height;
    }

    public void setSlideState(int state, long duration) {
        slideState = state;
        expanded = state == 2;
        final float target = translationFor(state);
        // A zero or negative duration means no animation: the view jumps and the listener hears
        // once.
        if (duration <= 0) {
            slideView.setTranslationY(target);
            onSlide();
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(slideView.getTranslationY(), target);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            slideView.setTranslationY((float) a.getAnimatedValue());
            onSlide();
        });
        animator.start();
    }

    /** How far the list is out: 0 hidden, 1 full. */
    public float getSlideTotal() {
        final int height = getHeight();
        // Height 1000 and translation 500 give 0.5, reported as current 0 and total 0.5. Before
        // layout the height is 0, so instead of the ratio this gives 1 when expanded and 0.5
        // otherwise.
        return height == 0 ? (expanded ? 1F : 0.5F) : 1F - slideView.getTranslationY() / height;
    }

    private void onSlide() {
        if (listener != null) {
            final float total = getSlideTotal();
            listener.onSlideChanged(total * 2F - 1F, total);
        }
    }
}
