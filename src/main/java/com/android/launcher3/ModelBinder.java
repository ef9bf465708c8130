/*
 * Holds a shared logger and defines the callback through which bound items are told to unbind,
 * carrying an UnbindEvent.
 */
package com.android.launcher3;

import app.adapters.UnbindEvent;

/** Binds the launcher's model to its views. */
public class ModelBinder {

    public static final utils.Logger LOGGER = new utils.Logger("ModelBinder");

    /** Told when the bound items are to be unbound. */
    public interface Callback {
        void unbindItems(UnbindEvent event);
    }
}
