/*
 * Inflates with the group as parent but not attached, so the layout's params come from the group's
 * type and the caller adds the view.
 */
package views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewGroups {
    private ViewGroups() {}

    /** The layout inflated with the group's layout params, not yet added to it. */
    public static View inflate(ViewGroup group, int layout) {
        return LayoutInflater.from(group.getContext()).inflate(layout, group, false);
    }
}
