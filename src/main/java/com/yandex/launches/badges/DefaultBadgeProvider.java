/*
 * Reads the launcher's stored badge counters for the current profile and turns badge-count
 * broadcasts into BadgeInfo values for the AbstractBadgeProvider base. getAllBadgeInfo queries the
 * badges provider with the profile id as last path segment, which the provider turns into a
 * profile filter, and maps the stored any wildcard back to null. getIntentFilter decides which
 * broadcast actions reach getBadgeInfo(Intent), and that method reads the same three extras
 * whichever action arrived.
 */
package com.yandex.launches.badges;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.Keep;

import com.yandex.launches.badges.BadgeProvider.BadgeInfo;

import java.util.ArrayList;
import java.util.List;

import common.BadgeDefaults;
import utils.Logger;

/**
 * Default Badge provider
 */
@Keep
class DefaultBadgeProvider extends AbstractBadgeProvider {

    private static final String INTENT_ACTION = "android.intent.action.BADGE_COUNT_UPDATE";
    /**
     * Registered only when BadgeDefaults.supportsOreoAction is set.
     */
    private static final String OREO_INTENT_ACTION = "me.leolin.shortcutbadger.BADGE_COUNT_UPDATE";

    private static final String INTENT_EXTRA_BADGE_COUNT = "badge_count";
    private static final String INTENT_EXTRA_PACKAGENAME = "badge_count_package_name";
    private static final String INTENT_EXTRA_ACTIVITY_NAME = "badge_count_class_name";

    public DefaultBadgeProvider(Context context, BadgeManager badgeManager) {
        super(context, badgeManager);
    }

    /**
     * Example: profile 0 gives .../badges/0, which the provider filters to profile_id=0 across all
     * packages. Each BadgeInfo takes the profile id from the context, not from the row. Any
     * exception is logged and the rows collected so far are returned; try-with-resources closes
     * the cursor.
     */
    @Override
    public List<BadgeInfo> getAllBadgeInfo() {
        final Context context = this.context;

        Uri uri = BadgeUris.getBadgesUri(context).buildUpon().appendPath(String.valueOf(BadgeProfiles.getProfileId(context))).build();

        ArrayList<BadgeInfo> badgeInfos = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(uri, BadgeUris.PROJECTION, null, null, null)) {
            if (cursor != null) {
                int packageNameColumn = cursor.getColumnIndex("package");
                int activityNameColumn = cursor.getColumnIndex("class");
                int badgesCountColumn = cursor.getColumnIndex("badges_count");
                Logger.log(Log.DEBUG, BadgeProfiles.LOGGER.tag, "Received %d badges", cursor.getCount(), null);
                BadgeInfo badgeInfo;
                while (cursor.moveToNext()) {
                    String packageName = cursor.getString(packageNameColumn);
                    // any is the value the provider stores for an unspecified package or class;
                    // null restores the unspecified meaning.
                    if ("any".equals(packageName)) {
                        packageName = null;
                    }
                    String activityName = cursor.getString(activityNameColumn);
                    if ("any".equals(activityName)) {
                        activityName = null;
                    }
                    badgeInfo = new BadgeInfo(packageName, activityName, BadgeProfiles.getProfileId(context));
                    badgeInfo.value = cursor.getInt(badgesCountColumn);
                    badgeInfos.add(badgeInfo);
                    Logger.log(Log.DEBUG, BadgeProfiles.LOGGER.tag, "Received %s", badgeInfo, null);
                }
            }
        } catch (Exception e) {
            Logger.error(BadgeProfiles.LOGGER.tag, "Failed to obtain all badges", e);
        }
        Logger.log(Log.DEBUG, BadgeProfiles.LOGGER.tag, "Received %d badge info from %s", new Object[]{badgeInfos.size(), uri}, null);
        return badgeInfos;
    }

    /**
     * A missing name extra gives a null package or class, and a missing count gives 0. The profile
     * is always the current one from the context, never taken from the intent.
     */
    @Override
    public BadgeInfo getBadgeInfo(Intent intent) {
        String packageName = intent.getStringExtra(INTENT_EXTRA_PACKAGENAME);
        String className = intent.getStringExtra(INTENT_EXTRA_ACTIVITY_NAME);

        BadgeInfo badgeInfo = new BadgeInfo(packageName, className, BadgeProfiles.getProfileId(context));
        badgeInfo.value = intent.getIntExtra(INTENT_EXTRA_BADGE_COUNT, 0);

        Logger.log(Log.DEBUG, BadgeProvider.logger.tag, "DefaultBadgeProvider [%s, %s, %d] ",
                new Object[]{badgeInfo.packageName, className, badgeInfo.value}, null);
        return badgeInfo;
    }

    @Override
    public IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter(INTENT_ACTION);
        if (BadgeDefaults.supportsOreoAction) {
            intentFilter.addAction(OREO_INTENT_ACTION);
        }
        return intentFilter;
    }
}
