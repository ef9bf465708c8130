/*
 * Holds a target, a value and a case number and dispatches each click by that number; any n other
 * than 3 falls through the switch and the click is ignored.
 */
package itemclicks;

import android.view.View;

import java.util.List;

import messaging.links.LinkItemViewHolder;

/** The app's merged row click: onClick does the step of case n on the target, with the value. */
public final class ItemClickListener implements View.OnClickListener {
    public final Object target;
    public final Object value;
    public final int n;

    public ItemClickListener(Object target, Object value, int n) {
        this.target = target;
        this.value = value;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            // The target must be a LinkItemViewHolder and the value a non-empty List whose first
            // element is a String: an empty list throws IndexOutOfBoundsException, and a wrong
            // type throws ClassCastException.
            case 3: {
                // A links-browser row of one link opens that link.
                ((LinkItemViewHolder) target).navigator.openLink((String) ((List<?>) value).get(0));
                break;
            }
        }
    }
}
