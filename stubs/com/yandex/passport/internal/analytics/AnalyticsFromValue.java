package com.yandex.passport.internal.analytics;

/** Stand-in for the sign-in SDK's sign-in origin for its statistics (an outside SDK). */
public class AnalyticsFromValue {
    /** A social sign-in. */
    public static final AnalyticsFromValue s = new AnalyticsFromValue("social", null);

    public final String from;
    public final String extra;

    public AnalyticsFromValue(String from, String extra) {
        this.from = from;
        this.extra = extra;
    }

    /** The same origin with the extra value, such as the social network. */
    public AnalyticsFromValue d(String extra) {
        return new AnalyticsFromValue(from, extra);
    }
}
