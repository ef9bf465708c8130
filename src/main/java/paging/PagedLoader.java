/*
 * Forwards each loaded page to a weakly held listener by posting a DispatchRunnable to the main
 * looper. listenerRef stays null until setListener runs.
 */
package paging;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.allapps.ui.DispatchRunnable;

/** Loads a list page by page; each page loaded is handed to the listener, held weakly, on the main thread. */
public class PagedLoader {
    public enum LoadType { INITIAL, NEXT }

    public interface Listener {
        void onPageLoaded(ArrayList snapshot, LoadType loadType, List page);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The loader holds the listener only weakly and does not keep it alive, so callers must hold
     * it themselves.
     */
    public WeakReference<Listener> listenerRef;

    public void setListener(Listener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    /** Hands a loaded page, with the list as it stands after it, to the listener. */
    public void onLoaded(ArrayList snapshot, LoadType loadType, List page) {
        // Because the page is posted rather than called directly, onLoaded may run on any thread.
        // Delivery happens later, on the main thread, in posting order.
        mainHandler.post(new DispatchRunnable(this, snapshot, loadType, page));
    }
}
