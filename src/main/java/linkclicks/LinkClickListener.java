/*
 * Holds a target, a link and a case number and dispatches each click by that number; only case 6
 * acts.
 */
package linkclicks;

import android.view.View;

import messaging.links.LinkItemViewHolder;

/** The app's merged link click: onClick does the step of case n on the target, with the link. */
public final class LinkClickListener implements View.OnClickListener {
    public final Object target;
    public final String link;
    public final int n;

    public LinkClickListener(Object target, String link, int n) {
        this.target = target;
        this.link = link;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            // Any other n falls through and the click is ignored; a target that is not a
            // LinkItemViewHolder throws ClassCastException.
            case 6: {
                // A link chip of a links-browser row opens its link.
                ((LinkItemViewHolder) target).navigator.openLink(link);
                break;
            }
        }
    }
}
