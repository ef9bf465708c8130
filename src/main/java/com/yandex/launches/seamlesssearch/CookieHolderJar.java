/*
 * Pairs an account uid with its cookie string. cookies is volatile, so a value written on one
 * thread is seen by readers on other threads.
 */
package com.yandex.launches.seamlesssearch;

/** The web cookies of one account (uid), as a Cookie header; empty until they are loaded. */
public class CookieHolderJar {
    public final long uid;
    public volatile String cookies;

    /** defaults has bit 2 set when cookies takes its default, empty (marker is unused). */
    public CookieHolderJar(long uid, String cookies, int defaults, Object marker) {
        this.uid = uid;
        // For example, defaults 2 or 6 gives an empty string whatever was passed; defaults 1 keeps
        // the given cookies, and a null one becomes empty too.
        this.cookies = (defaults & 2) != 0 || cookies == null ? "" : cookies;
    }

    public long getUid() {
        return uid;
    }
}
