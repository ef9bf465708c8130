/*
 * Holds a target and a case number and dispatches each long press by that number.
 */
package longclicks;

import android.view.View;

import messaging.links.LinkItemViewHolder;

/** The app's merged long click: onLongClick does the step of case n on the target. */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final Object target;
    public final int n;

    public ItemLongClickListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public boolean onLongClick(View view) {
        switch (n) {
            // Returning true consumes the press, so no click follows it; any other n returns false
            // and the view's default handling runs.
            case 1: {
                // A long press on a links-browser row opens its message's menu.
                ((LinkItemViewHolder) target).showMessageMenu();
                return true;
            }
        }
        return false;
    }
}
