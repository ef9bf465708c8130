/*
 * Holds one visibility flag and notifies every registered listener when setVisible actually
 * changes it.
 */
package overlay;

import app.util.ObserverList;

/** Whether the overlay is shown; its listeners hear each change. */
public class OverlayController {

    public interface Listener {
        void onOverlayStateChanged(boolean state);
    }

    public final ObserverList<Listener> listeners = new ObserverList<>();
    /**
     * Assigning this field directly bypasses setVisible, so no listener hears that change.
     */
    public boolean visible;

    public void setVisible(boolean visible) {
        // Repeated calls with the same value return here, so listeners never hear a duplicate.
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        for (Listener listener : listeners) {
            listener.onOverlayStateChanged(visible);
        }
    }
}
