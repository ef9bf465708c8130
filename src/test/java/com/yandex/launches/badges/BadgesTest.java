/*
 * Tests a badge content provider reached through two authorities. Other apps call setBadgeNumber
 * on the external authority and may set only their own package's count. The launcher's own package
 * may query, insert, update and delete rows under either authority, and each authority keeps its
 * own table. Rows are addressed by the profile id from BadgeProfiles and a package query
 * parameter. Further tests check that a first-version database still takes rows, and that badges
 * from the broadcast or from external rows reach a mail icon in the search overlay.
 */
package com.yandex.launches.badges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import app.prefs.FlagHelper;
import app.prefs.Preference;
import app.settings.SearchProvider;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.Launcher;
import com.yandex.launches.R;
import com.yandex.launches.search.innersuggest.AppsSuggestView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The badge store as other apps and the launcher reach it, and the badges the app state's badge
 * manager hands to the icons. Robolectric calls providers directly, so another app's caller
 * identity is set on the provider's shadow (the test application gives it the launcher's).
 */
@RunWith(RobolectricTestRunner.class)
public class BadgesTest {

    /**
     * A fake mail app's package, used both as the calling package and as the owner of the badge.
     */
    private static final String MAIL = "com.example.mail";

    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    private final Uri external = Uri.parse("content://com.yandex.launches.badges_external");
    private BadgeContentProvider provider;
    private long profile;

    @Before
    public void findProvider() {
        // The provider is taken from the resolver's client so the tests can set its calling
        // package on its shadow and reach its database helper.
        provider = (BadgeContentProvider) resolver.acquireContentProviderClient(external).getLocalContentProvider();
        // The current user's profile id, which forms the segment after badges in every rows uri.
        profile = BadgeProfiles.getProfileId(app);
    }

    /**
     * Sets caller as the calling package, then calls setBadgeNumber for pkg. An Integer count is
     * stored as an int and anything else as a string, so both encodings of badges_count are
     * exercised. The result is the call's Bundle, which is null when the call is refused.
     */
    private Bundle setBadgeNumber(String caller, String pkg, Object count) {
        shadowOf(provider).setCallingPackage(caller);
        Bundle extras = new Bundle();
        extras.putString("package", pkg);
        if (count instanceof Integer) {
            extras.putInt("badges_count", (Integer) count);
        } else {
            extras.putString("badges_count", (String) count);
        }
        return resolver.call(external, "setBadgeNumber", null, extras);
    }

    private Uri rows(String authority, String pkg) {
        return Uri.parse("content://" + authority + "/badges/" + profile + "?package=" + pkg);
    }

    private int count(Uri uri) {
        try (Cursor cursor = resolver.query(uri, new String[] {"badges_count"}, null, null, null)) {
            // Exactly one row must match, so a second row for the same package would fail here.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void anotherAppSetsItsOwnBadgeOnce() {
        Bundle result = setBadgeNumber(MAIL, MAIL, 5);
        assertTrue(result.getLong("rowId") > 0);
        // a second count replaces the app's row instead of adding one; counts given as text too
        assertTrue(setBadgeNumber(MAIL, MAIL, "7").getLong("rowId") > 0);
        // an app cannot set another app's counter
        assertNull(setBadgeNumber(MAIL, "com.example.other", 3));

        // Reading rows back needs the launcher's own package as the caller.
        shadowOf(provider).setCallingPackage("com.yandex.launches");
        assertEquals(7, count(rows("com.yandex.launches.badges_external", MAIL)));
    }

    @Test
    public void launcherRowsGoToTheTableOfTheAuthorityAndOtherCallersAreRefused() {
        setBadgeNumber(MAIL, MAIL, 4);
        shadowOf(provider).setCallingPackage("com.yandex.launches");
        Uri own = rows("com.yandex.launches.badges", MAIL);
        ContentValues values = new ContentValues();
        values.put("badges_count", 2);
        // The launcher inserts under its own authority. The update below touches only the external
        // table's row, the one set on the first line, so the two tables end up holding 2 and 9.
        assertNotNull(resolver.insert(own, values));
        values.put("badges_count", 9);
        assertEquals(1, resolver.update(rows("com.yandex.launches.badges_external", MAIL), values, null, null));
        assertEquals(2, count(own));
        assertEquals(9, count(rows("com.yandex.launches.badges_external", MAIL)));
        // Each delete removes exactly the one row that its authority's table holds for MAIL.
        assertEquals(1, resolver.delete(rows("com.yandex.launches.badges_external", MAIL), null, null));
        assertEquals(1, resolver.delete(own, null, null));

        // A third-party caller gets IllegalArgumentException from the launcher's own authority,
        // both for reading and for writing.
        shadowOf(provider).setCallingPackage(MAIL);
        try {
            resolver.query(own, null, null, null, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            resolver.insert(own, values);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void anInstalledDatabaseOfTheFirstVersionIsUpgraded() {
        // Closes and drops the provider's helper so the database file can be rewritten while
        // nothing holds it open.
        provider.getDatabaseHelper().close();
        provider.databaseHelper = null;
        // the launcher's table as the first version had it, without class and profile
        try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("badges.db"), null)) {
            // Replaces the current table with the first version's layout and marks the file as
            // version 1.
            old.execSQL("DROP TABLE badges");
            old.execSQL("CREATE TABLE badges (_id INTEGER PRIMARY KEY, package TEXT NOT NULL, badges_count INTEGER)");
            old.setVersion(1);
        }
        shadowOf(provider).setCallingPackage("com.yandex.launches");
        ContentValues values = new ContentValues();
        values.put("badges_count", 2);
        // The insert succeeds and reads back 2 after the first-version file was reopened.
        assertNotNull(resolver.insert(rows("com.yandex.launches.badges", MAIL), values));
        assertEquals(2, count(rows("com.yandex.launches.badges", MAIL)));
    }

    /** The mail app's icon as the launcher shows it: a tile of the search overlay's apps. */
    private BubbleTextView mailIcon() {
        ComponentName mail = new ComponentName(MAIL, MAIL + ".Inbox");
        // A MAIN/LAUNCHER activity for MAIL makes the package manager list the mail app as
        // launchable.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, filter);
        // with another engine than the default, the search shows the installed apps in their own box
        FlagHelper.setEnum(Preference.searchEnginePreference, SearchProvider.GOOGLE);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Clicking the quick search box opens the overlay, and idling the main looper lets its
        // views settle before the query.
        launcher.findViewById(R.id.quick_search_box).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppsSuggestView apps = launcher.findViewById(R.id.apps_suggest);
        // A query for MAIL leaves the mail app as the grid's first tile.
        apps.performQuery(null, MAIL);
        return (BubbleTextView) apps.appsGrid.getChildAt(0);
    }

    @Test
    public void badgeBroadcastReachesTheIcon() {
        BubbleTextView icon = mailIcon();
        // The platform-style badge broadcast names the count, the package and the activity class.
        app.sendBroadcast(new Intent("android.intent.action.BADGE_COUNT_UPDATE")
                .putExtra("badge_count", 3)
                .putExtra("badge_count_package_name", MAIL)
                .putExtra("badge_count_class_name", MAIL + ".Inbox"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, icon.badgeCount);
        // stored in the launcher's own table, where the warm-up reads it
        assertEquals(3, count(rows("com.yandex.launches.badges", MAIL)));
    }

    @Test
    public void externalRowsReachTheIcon() {
        BubbleTextView icon = mailIcon();
        setBadgeNumber(MAIL, MAIL, 6);
        // Queries on the launcher's authority need the launcher's own package.
        shadowOf(provider).setCallingPackage("com.yandex.launches");
        // Android hands the provider's change of the authority to the observers of its profile
        // uris; Robolectric only to observers of the uri itself and its ancestors.
        resolver.notifyChange(Uri.parse("content://com.yandex.launches.badges_external/badges/" + profile + "/"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, icon.badgeCount);
    }
}
