/*
 * Base for badge sources backed by content uris. The manager registers observer on every uri that
 * getContentUri returns. Any change reruns the full read getBadgeInfo(true) and reports all
 * counters, not only the one that changed.
 */
package com.yandex.launches.badges;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * A badge source that another store holds: the manager observes each of getContentUri, and a
 * change reads the counters again.
 */
public abstract class ObserverBadgeProvider extends BadgeProvider {

    /**
     * The handler on the main looper makes onChange run on the main thread.
     */
    public final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            badgeManager.onBadgesChanged(getBadgeInfo(true));
        }
    };

    public ObserverBadgeProvider(Context context, BadgeManager badgeManager) {
        super(context, badgeManager);
    }

    /** The uris whose changes this source follows, one a user profile. */
    public abstract Uri[] getContentUri();
}
