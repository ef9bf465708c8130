/*
 * Clears the search root's closeAnimator field when the animator it tracks finishes.
 */
package searchcore;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.yandex.launches.search.SearchRootView;

/**
 * Listens to the tutorial animator that the search root keeps in closeAnimator: once it ends, the
 * root lets go of it, so a later cancelCloseAnimator does not touch a finished animator.
 */
public class CloseAnimatorListener extends AnimatorListenerAdapter {
    public final SearchRootView root;

    public CloseAnimatorListener(SearchRootView root) {
        this.root = root;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The identity check means that when an older animator ends after a newer one was stored,
        // the newer one is not cleared.
        if (root.closeAnimator == animation) {
            root.closeAnimator = null;
        }
    }
}
