/*
 * Shares one DecelerateInterpolator with factor 1.5, which eases out more sharply than the default
 * factor of 1.
 */
package utils;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/** The interpolators the launcher's transitions share. */
public final class AnimationUtils {
    public static final Interpolator defaultInterpolator = new DecelerateInterpolator(1.5f);

    private AnimationUtils() {}
}
