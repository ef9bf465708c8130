package com.yandex.launches.badges;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.UserHandle;
import android.util.Log;

import androidx.annotation.Keep;

import com.yandex.launches.badges.BadgeProvider.BadgeInfo;

import java.util.ArrayList;
import java.util.List;

import utils.Logger;

import profiles.UserProfiles;

@Keep
class ExternalYandexBadgeProvider extends ObserverBadgeProvider {

    /**
     * Only the columns BadgeInfo needs; the provider's projection map would also allow _id and
     * profile_id.
     */
    private static final String[] PROJECTION = new String[]{"package", "class", "badges_count"};

    public ExternalYandexBadgeProvider(Context context, BadgeManager badgeManager) {
        super(context, badgeManager);
    }

    /**
     * Returns an empty list unless warmUp is set, so only a warm-up reads stored counters, and
     * only for the current profile. As in DefaultBadgeProvider, "any" is mapped back to null.
     * Errors are logged and return the rows read so far. The cursor is closed in every case.
     */
    @Override
    public List<BadgeInfo> getBadgeInfo(boolean warmUp) {
        List<BadgeInfo> badgeInfos = new ArrayList<>();
        if (!warmUp) {
            return badgeInfos;
        }
        long profileId = BadgeProfiles.getProfileId(context);

        Cursor cursor = null;
        try {
            // Uri path parsing ignores the trailing slash, so the last segment is still the id.
            // Example: profile 5 gives .../badges/5/, which the provider reads as profile 5.
            cursor = context.getContentResolver().query(Uri.parse(getBadgeContentUri() + "/" + profileId + "/"), PROJECTION, null, null, null);
            if (cursor == null) {
                return badgeInfos;
            }
            int packageNameColumn = cursor.getColumnIndex("package");
            int classNameColumn = cursor.getColumnIndex("class");
            int badgesCountColumn = cursor.getColumnIndex("badges_count");
            while (cursor.moveToNext()) {
                // Unlike class, the package is used as stored; rows written through call always
                // carry the calling app's package.
                final String packageName = cursor.getString(packageNameColumn);
                final int value = cursor.getInt(badgesCountColumn);
                String className = cursor.getString(classNameColumn);
                if ("any".equals(className)) {
                    className = null;
                }
                final BadgeInfo badgeInfo = new BadgeInfo(packageName, className, profileId);
                badgeInfo.value = value;
                badgeInfos.add(badgeInfo);
                Logger.log(Log.DEBUG, BadgeProvider.logger.tag, "ExternalYandexBadgeProvider [%s, %s, %d] ",
                        new Object[]{badgeInfo.packageName, className, badgeInfo.value}, null);
            }
        } catch (Exception e) {
            Logger.error(BadgeProvider.logger.tag, "badge data error", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return badgeInfos;
    }

    /**
     * One uri per profile UserProfiles returns, in its order; an empty profile list gives an empty
     * array.
     */
    @Override
    public Uri[] getContentUri() {
        final Context context = this.context;
        final UserProfiles userProfiles = UserProfiles.getInstance(context);
        List<UserHandle> users = userProfiles.getUserProfiles();
        ArrayList<Uri> uriList = new ArrayList<>();
        for (UserHandle userHandle : users) {
            long profileId = userProfiles.getSerialNumber(userHandle);
            uriList.add(Uri.parse(getBadgeContentUri() + "/" + profileId + "/"));
        }
        return uriList.toArray(new Uri[uriList.size()]);
    }

    /**
     * Hard-coded here rather than taken from BadgeUris.
     */
    private String getBadgeContentUri() {
        return "content://com.yandex.launches.badges_external/badges";
    }
}
