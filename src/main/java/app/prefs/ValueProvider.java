/*
 * Generic supplier of a value of type T, given a Context.
 */
package app.prefs;

import android.content.Context;

/** Supplies a preference's default when no resource holds it. */
public interface ValueProvider<T> {
    T get(Context context);
}
