/*
 * Sets the seeker view's visibility in a constraint set from the open flag fixed at construction;
 * invoke is called with the view's constraints and returns Unit, as a Kotlin function must.
 */
package meldedor.ui;

import android.view.View;

import constraintdsl.ConstraintSetBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The volume seeker shown above the volume button while open, gone while closed. */
public final class VolumeSeekerConstraint implements Function1<ConstraintSetBuilder.ViewConstraints, Unit> {
    private final boolean open;

    public VolumeSeekerConstraint(boolean open) {
        this.open = open;
    }

    @Override
    public Unit invoke(ConstraintSetBuilder.ViewConstraints view) {
        // GONE rather than INVISIBLE, so the closed seeker takes no space in the layout.
        view.setVisibility(open ? View.VISIBLE : View.GONE);
        return Unit.INSTANCE;
    }
}
