/*
 * Wraps one animator in a final field so it can be passed on and started elsewhere.
 */
package effects;

import android.animation.Animator;

/** Holds an animator made ahead of time, for a task that starts it later. */
public class AnimatorHolder {

    public final Animator animator;

    public AnimatorHolder(Animator animator) {
        this.animator = animator;
    }
}
