/*
 * Fragment base for onboarding pages. It keeps references to its views and an OnboardingState, and
 * applyState() turns that state into the content view's visibility.
 */
package app.permissions;

import android.view.View;

import androidx.fragment.app.Fragment;

/** A page of the onboarding: a fragment whose content view sits between its header and footer. */
public class OnboardingPage extends Fragment {

    public static final int DEFAULT_PAGE;

    static {
        DEFAULT_PAGE = 0;
    }

    /** Set by the page when its view is made. */
    public View contentView;

    public View getContentView() {
        return contentView;
    }

    /**
     * The page's parts, set by the page when its view is made: the scrolling layout inside its
     * scroll view, and the header and footer around the content.
     */
    public View scrollingLayout;
    public View scrollView;
    public View headerView;
    public View footerView;

    public View headerView() {
        return headerView;
    }

    public View footerView() {
        return footerView;
    }

    /** Null while the page's step runs. */
    public OnboardingState state;

    /** Shows the content while the step runs and hides it once it is done. */
    public void applyState() {
        // With no content view yet, for example before the view is made, the call does nothing, so
        // it must be called again once contentView is set.
        if (contentView != null) {
            // GONE rather than INVISIBLE, so the hidden content also gives up its space in the
            // layout; a null state shows the content.
            contentView.setVisibility(state == OnboardingState.DONE ? View.GONE : View.VISIBLE);
        }
    }
}
