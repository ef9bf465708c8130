/*
 * Calls host.onHide(false, true) when the animator ends, cancelled or not, so the screen hides
 * without a further animation.
 */
package transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Ends a screen's closing transition: once it has played, the screen hides at once. */
public class TransitionListener extends AnimatorListenerAdapter {
    public final WeatherTransitionHost host;

    public TransitionListener(WeatherTransitionHost host) {
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        host.onHide(false, true);
    }
}
