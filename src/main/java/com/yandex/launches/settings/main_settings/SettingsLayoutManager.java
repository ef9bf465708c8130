/*
 * A vertical linear layout manager that also keeps which row was pressed and whether the page
 * transition starts from it. It adds staggered fade-and-slide animations of the attached rows to a
 * set the caller owns.
 */
package com.yandex.launches.settings.main_settings;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

/** Lays out the main settings list and animates its rows in and out. */
public class SettingsLayoutManager extends LinearLayoutManager {

    /** The index of the last tapped row, to come back to it. */
    public int pressedIndex = -1;
    /** Set when the tapped row opens a page: the transition then runs from that row. */
    public boolean pointToPoint;

    public SettingsLayoutManager(Context context) {
        super(context);
    }

    /**
     * Adds to the set a fade of each shown row, one after another with the given pause: out when
     * reverse, in otherwise, moving by shift of a row height.
     */
    public void animateItems(AnimatorSet set, int duration, int pause, boolean reverse, float shift) {
        // Only attached children are animated; rows scrolled out of view are not touched.
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            // shift is a fraction of the row's own height: 0.5 on a 120px row moves it 60px.
            final float offset = child.getHeight() * shift;
            final ObjectAnimator alpha = reverse
                    ? ObjectAnimator.ofFloat(child, View.ALPHA, 1F, 0F)
                    : ObjectAnimator.ofFloat(child, View.ALPHA, 0F, 1F);
            final ObjectAnimator move = reverse
                    ? ObjectAnimator.ofFloat(child, View.TRANSLATION_Y, 0F, offset)
                    : ObjectAnimator.ofFloat(child, View.TRANSLATION_Y, offset, 0F);
            for (ObjectAnimator a : new ObjectAnimator[] {alpha, move}) {
                a.setDuration(duration);
                // Staggered by index: with pause 40, rows 0, 1 and 2 start after 0, 40 and 80 ms.
                a.setStartDelay((long) pause * i);
                set.play(a);
            }
        }
    }

    /** Puts every shown row back in place. */
    public void resetPositions() {
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            // Undoes animateItems on the attached rows, wherever that animation stopped.
            child.setAlpha(1F);
            child.setTranslationY(0F);
        }
    }
}
