package com.android.quickstep;

/** Keys computed from a number. */
public final class a1_2 {

    private a1_2() {}

    public static String a(int n) {
        return Integer.toString(n);
    }
}
