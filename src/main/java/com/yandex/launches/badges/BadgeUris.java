/*
 * Builds the content uris and authorities of the badge store from the app's package name, so each
 * installed package gets its own authorities. The own-badges uri carries a /badges path, while the
 * external uri is the bare authority.
 */
package com.yandex.launches.badges;

import android.content.Context;
import android.net.Uri;

/**
 * The authorities of BadgeContentProvider: "<package>.badges" holds the launcher's own counters,
 * "<package>.badges_external" those that other apps set.
 */
public final class BadgeUris {

    /** The columns the badge sources read. */
    public static final String[] PROJECTION = {"package", "class", "badges_count"};

    private BadgeUris() {}

    /** The launcher's own counters; a profile id path segment follows. */
    public static Uri getBadgesUri(Context context) {
        return Uri.parse("content://" + getBadgesAuthority(context) + "/badges");
    }

    public static String getBadgesAuthority(Context context) {
        return context.getPackageName() + ".badges";
    }

    public static String getExternalBadgesAuthority(Context context) {
        return context.getPackageName() + ".badges_external";
    }

    public static Uri getExternalBadgesUri(Context context) {
        return Uri.parse("content://" + getExternalBadgesAuthority(context));
    }
}
