/*
 * Finishes the open-in-browser button's help animation. On a normal end it clears the pending-help
 * flag and tells the button's listener; a cancelled run skips both.
 */
package app.seamless;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.yandex.launches.seamlesssearch.OpenInBrowserFab;

public final class FabAnimationListener extends AnimatorListenerAdapter {
	public final OpenInBrowserFab fab;
    /**
     * Never reset, so after one cancel every later end on this listener is ignored.
     */
    public boolean cancelled;

    public FabAnimationListener(final OpenInBrowserFab fab) {
        super();
        this.fab = fab;
    }

    public void onAnimationCancel(final Animator animation) {
        cancelled = true;
    }

    public void onAnimationEnd(final Animator animation) {
        if (!cancelled) {
            fab.setShowHelpPending(false);
            final FabHost.Listener listener = fab.getListener();
            if (listener != null) {
                listener.onShowHelpEnd(fab);
            }
        }
    }

}
