/*
 * On each repeat of an animation, restarts the shared ScaleState: it clears the offsets, reloads
 * the scale from its cell layout and marks it repeated.
 */
package com.yandex.launches.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class RepeatResetListener extends AnimatorListenerAdapter {

    public final DragGridCellLayout.ScaleState state;

    public RepeatResetListener(DragGridCellLayout.ScaleState state) {
        this.state = state;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        state.dx = 0;
        state.dy = 0;
        // The scale is taken from the layout at repeat time, not from the start of the animation.
        state.childrenScale = state.cellLayout.getChildrenScale();
        state.repeated = true;
    }
}
