/*
 * A ValueProvider that ignores the context and always returns the value it was built with, which
 * may be null.
 */
package constants;

import android.content.Context;

import app.prefs.ValueProvider;

/** A default that is the same value whatever the context. */
public class ConstantValue<T> implements ValueProvider<T> {
    public final T value;

    public ConstantValue(T value) {
        this.value = value;
    }

    @Override
    public T get(Context context) {
        return value;
    }
}
