/*
 * Base for every badge source: it holds the context and the manager the source reports to, and
 * requires getBadgeInfo. BadgeInfo is the shared record of one counter, keyed by package, optional
 * class and profile serial. Its value is mutable, and a source fills it after construction.
 */
package com.yandex.launches.badges;

import android.content.Context;

import java.util.List;

import utils.Logger;

/** A source of icon badges: the badge manager creates one of each kind and shows what they read. */
public abstract class BadgeProvider {
    public static final Logger logger = new Logger("BadgeProvider");

    public final Context context;
    public final BadgeManager badgeManager;

    public BadgeProvider(Context context, BadgeManager badgeManager) {
        this.context = context;
        this.badgeManager = badgeManager;
    }

    /** The badges the source holds; warmUp is set when the stored counters are to be read. */
    public abstract List<BadgeInfo> getBadgeInfo(boolean warmUp);

    /** The counter of an app's icon; a null class is every activity of the package. */
    public static class BadgeInfo {
        public final String packageName;
        public final String className;
        public final long profileId;
        /**
         * The constructor does not set this, so it stays 0 until the source assigns the count.
         */
        public int value;

        public BadgeInfo(String packageName, String className, long profileId) {
            this.packageName = packageName;
            this.className = className;
            this.profileId = profileId;
        }

        @Override
        public String toString() {
            return "BadgeInfo{" + packageName + "/" + className + ", profile " + profileId + ", " + value + "}";
        }
    }
}
