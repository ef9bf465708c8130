/*
 * A Runnable that dispatches on n: only case 10 acts, by casting target to SearchRootView, and any
 * other n runs as a no-op.
 */
package callbacks;

import com.yandex.launches.search.SearchRootView;

/** The app's merged task on the search root: run() does the step of case n. */
public final class RootViewAction implements Runnable {
    public final Object target;
    public final int n;

    public RootViewAction(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void run() {
        // For case 10 the target must be a SearchRootView, or the cast throws ClassCastException.
        switch (n) {
            case 10:
                // The user touched the suggest list: the keyboard makes room for it.
                ((SearchRootView) target).hideKeyboard();
                break;
        }
    }
}
