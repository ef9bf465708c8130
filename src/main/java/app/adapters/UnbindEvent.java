/*
 * Wraps a binder callback. process() hands the event itself to unbindItems, and finishAllBinding
 * makes the same call.
 */
package app.adapters;

import com.android.launcher3.ModelBinder;

/** A request to unbind the launcher's bound items; process() hands it to the binder's callback. */
public class UnbindEvent {

    public final ModelBinder.Callback callback;

    public UnbindEvent(ModelBinder.Callback callback) {
        this.callback = callback;
    }

    /**
     * Throws NullPointerException when the event was built with a null callback.
     */
    public void process() {
        callback.unbindItems(this);
    }

    /** Ends the binding: the bound items are unbound now. */
    public void finishAllBinding() {
        process();
    }
}
