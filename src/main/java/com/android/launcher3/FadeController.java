/*
 * Runs a ViewPropertyAnimator fade to alpha 0, and only afterwards hides the view and calls the
 * optional end action.
 */
package com.android.launcher3;

import android.view.View;

/** Hides a view with a fade. */
public class FadeController {

    public final View view;

    public FadeController(View view) {
        this.view = view;
    }

    /** Fades the view out over duration ms; then it is made invisible and endAction, if any, runs. */
    public void hide(int duration, Runnable endAction) {
        view.animate().alpha(0f).setDuration(duration).withEndAction(() -> {
            // Alpha stays 0 after the fade, so showing the view again needs both its alpha and its
            // visibility restored.
            view.setVisibility(View.INVISIBLE);
            if (endAction != null) {
                endAction.run();
            }
        });
    }
}
