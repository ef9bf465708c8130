/*
 * Gives badge code the serial number of the user profile the process runs in, read through the
 * app's UserProfiles helper; the class has only static members and cannot be instantiated.
 */
package com.yandex.launches.badges;

import android.content.Context;
import android.os.Process;

import profiles.UserProfiles;
import utils.Logger;

/** The user profile that badges are stored under. */
public final class BadgeProfiles {

    public static final Logger LOGGER = new Logger("Badges");

    private BadgeProfiles() {}

    /** The serial number of the profile this process runs in. */
    public static long getProfileId(Context context) {
        return UserProfiles.getInstance(context).getSerialNumber(Process.myUserHandle());
    }
}
