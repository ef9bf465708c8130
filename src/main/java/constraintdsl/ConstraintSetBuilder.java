/*
 * Changes a shared ConstraintSet one view at a time: constrain pairs the set with the view's id in
 * a ViewConstraints, and the block's calls write straight into that set.
 */
package constraintdsl;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;

import kotlin.jvm.functions.Function1;

/** Changes a ConstraintSet view by view. */
public class ConstraintSetBuilder {
    public final ConstraintSet set;

    public ConstraintSetBuilder(ConstraintSet set) {
        this.set = set;
    }

    public void constrain(View view, Function1<? super ViewConstraints, ?> block) {
        // The block runs at once and keeps nothing; its changes show only when the set is applied
        // to a layout.
        block.invoke(new ViewConstraints(set, view.getId()));
    }

    /** One view's constraints in the set. */
    public static class ViewConstraints {
        public final ConstraintSet set;
        public final int id;

        public ViewConstraints(ConstraintSet set, int id) {
            this.set = set;
            this.id = id;
        }

        public void setVisibility(int visibility) {
            set.setVisibility(id, visibility);
        }
    }
}
