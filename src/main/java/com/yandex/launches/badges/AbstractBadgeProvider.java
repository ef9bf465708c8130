/*
 * Base for badge sources that learn counters from broadcasts. The manager registers receiver with
 * getIntentFilter, and the subclass turns each broadcast into a BadgeInfo. The receiver writes
 * that counter to the launcher's own badges uri under its profile, package and class, then passes
 * it to the manager as a one-item change. Stored counters are returned only at warm-up; later
 * reads return nothing, because live changes arrive through the receiver.
 */
package com.yandex.launches.badges;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.yandex.launches.badges.BadgeProvider.BadgeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A badge source fed by broadcasts: the manager registers the receiver for getIntentFilter. Each
 * counter received is stored in the launcher's own badges table, read back at the warm-up, and
 * handed to the manager.
 */
public abstract class AbstractBadgeProvider extends BadgeProvider {

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BadgeInfo badgeInfo = getBadgeInfo(intent);
            Uri.Builder uri = BadgeUris.getBadgesUri(context).buildUpon().appendPath(String.valueOf(badgeInfo.profileId));
            if (badgeInfo.packageName != null) {
                uri.appendQueryParameter("package", badgeInfo.packageName);
            }
            if (badgeInfo.className != null) {
                uri.appendQueryParameter("class", badgeInfo.className);
            }
            ContentValues values = new ContentValues();
            values.put("badges_count", badgeInfo.value);
            context.getContentResolver().insert(uri.build(), values);
            List<BadgeInfo> changed = new ArrayList<>();
            changed.add(badgeInfo);
            badgeManager.onBadgesChanged(changed);
        }
    };

    public AbstractBadgeProvider(Context context, BadgeManager badgeManager) {
        super(context, badgeManager);
    }

    @Override
    public List<BadgeInfo> getBadgeInfo(boolean warmUp) {
        // Outside warm-up this returns a new empty list, which the manager's onBadgesChanged
        // ignores.
        return warmUp ? getAllBadgeInfo() : new ArrayList<>();
    }

    /** The stored counters of this profile. */
    public abstract List<BadgeInfo> getAllBadgeInfo();

    /** The counter a received broadcast carries. */
    public abstract BadgeInfo getBadgeInfo(Intent intent);

    public abstract IntentFilter getIntentFilter();
}
