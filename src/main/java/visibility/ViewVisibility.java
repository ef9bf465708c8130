/*
 * show sets VISIBLE and hide sets GONE, both at once, so a hidden view gives up its space in the
 * layout.
 */
package visibility;

import android.view.View;

/** Shows and hides views at once. The flag and the mask come from the callers' compiled default arguments. */
public final class ViewVisibility {
    private ViewVisibility() {}

    public static void show(View view, boolean animate, int defaults) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view, boolean animate, int defaults) {
        view.setVisibility(View.GONE);
    }
}
