/*
 * Holds an encode and decode pair over untyped Object values.
 */
package app.prefs;

/** Turns a value into its stored form and back. */
public interface PreferenceAdapter {
    Object encode(Object value);

    Object decode(Object value);
}
