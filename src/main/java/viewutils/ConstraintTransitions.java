/*
 * Copies a ConstraintLayout's current constraints, lets a Kotlin block edit the copy through a
 * ConstraintSetBuilder, and applies the result with an animation.
 */
package viewutils;

import android.transition.Transition;
import android.transition.TransitionManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import constraintdsl.ConstraintSetBuilder;
import kotlin.jvm.functions.Function1;

/** Constraint changes animated by a transition. */
public final class ConstraintTransitions {
    private ConstraintTransitions() {}

    /** Applies the layout's constraints as the block changes them, animated by the transition. */
    public static void applyConstraintsWithTransition(ConstraintLayout layout, Transition transition,
            Function1<? super ConstraintSetBuilder, ?> block) {
        ConstraintSet set = new ConstraintSet();
        set.clone(layout);
        block.invoke(new ConstraintSetBuilder(set));
        // Must come before applyTo: the transition records the current layout here and animates to
        // the state applyTo sets. In the other order the change is instant.
        TransitionManager.beginDelayedTransition(layout, transition);
        set.applyTo(layout);
    }
}
