/*
 * Applies one fixed duration to animators and starts each with a delay given per call.
 */
package animation;

import android.animation.Animator;

/** Starts animators with one duration, each after its start delay. */
public class AnimationHelper {
    public final long duration;

    public AnimationHelper(long duration) {
        this.duration = duration;
    }

    /**
     * The passed animator is changed and returned for chaining; a later call on the same animator
     * overwrites its duration and delay.
     */
    public Animator start(Animator animator, long startDelay) {
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.start();
        return animator;
    }
}
