/*
 * One click listener class serves several menu buttons, told apart by n; only case 17 is handled,
 * and any other n makes a click do nothing.
 */
package menuclicks;

import android.view.View;

import messaging.links.LinkItemViewHolder;

/** The app's merged menu-button click: onClick does the step of case n on the target. */
public final class MenuButtonClickListener implements View.OnClickListener {
    public final Object target;
    public final int n;

    public MenuButtonClickListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        // For case 17 the target must be a LinkItemViewHolder, or the cast throws.
        switch (n) {
            case 17: {
                // The menu button of a links-browser row opens its message's menu.
                ((LinkItemViewHolder) target).showMessageMenu();
                break;
            }
        }
    }
}
