/*
 * Two static helpers: a turns an int into its decimal text, and b iterates the entries of a
 * SharedPreferences.
 */
package com.android.quickstep;

/** Keys computed from a number; the entries of a preferences file. */
public final class a1_2 {

    private a1_2() {}

    public static String a(int n) {
        // For example 42 gives "42" and -3 gives "-3".
        return Integer.toString(n);
    }

    public static java.util.Iterator<? extends java.util.Map.Entry<String, ?>> b(android.content.SharedPreferences prefs) {
        // The iterator walks the map that getAll returns, holding all stored keys with their
        // values.
        return prefs.getAll().entrySet().iterator();
    }
}
