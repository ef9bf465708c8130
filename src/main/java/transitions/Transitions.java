/*
 * One AutoTransition shared across the app; a change made to it reaches every user.
 */
package transitions;

import android.transition.AutoTransition;
import android.transition.Transition;

/** The app's shared transitions. */
public final class Transitions {
    /** Fades out, moves and resizes, then fades in. */
    public static final Transition defaultTransition = new AutoTransition();

    private Transitions() {}
}
