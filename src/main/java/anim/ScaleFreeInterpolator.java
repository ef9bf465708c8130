/*
 * Interpolator that mirrors another one in both time and value.
 */
package anim;

import android.view.animation.Interpolator;

/**
 * Plays another interpolator backwards, for a rect animation that leaves its view's own pose: the
 * view starts where it is laid out and ends at the start rect.
 */
public class ScaleFreeInterpolator implements Interpolator {
    public final Interpolator interpolator;

    public ScaleFreeInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public float getInterpolation(float input) {
        // For example, a wrapped curve x² at input 0.25 gives 1 − 0.75² = 0.4375, so an ease-in
        // becomes an ease-out; ends that map 0→0 and 1→1 still do.
        return 1f - interpolator.getInterpolation(1f - input);
    }
}
