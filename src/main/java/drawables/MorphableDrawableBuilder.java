/*
 * Reuses the path settings of PathDrawableBuilder but builds a MorphableDrawable, taking the
 * density for its intrinsic size from the context's display metrics.
 */
package drawables;

import android.content.Context;

/** Configures a MorphableDrawable: its first path, its size and its color. */
public class MorphableDrawableBuilder extends PathDrawableBuilder {

    public MorphableDrawableBuilder(Context context) {
        super(context);
    }

    @Override
    public MorphableDrawable build() {
        return new MorphableDrawable(pathRes, nodes, bounds, color, context.getResources().getDisplayMetrics().density);
    }
}
