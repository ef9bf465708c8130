/*
 * Builds launcher workspaces from rows inserted through the settings content provider, then starts
 * Launcher in Robolectric and checks binding, taps, drags and icon theming. insert() writes one
 * row from alternating column and value pairs. installedApp registers a launcher activity with the
 * shadow package manager and returns its launch intent as a URI string for the intent column.
 * dragFromSearch opens the search, finds the app in the apps grid and long-presses it; release
 * then lifts a finger over a cell of the first page, and rows() counts the saved favorites that
 * match a selection. The tests read shared state such as MetricsBackend.reports and
 * Launcher.folders, and clear the reports after the launcher has bound.
 */
package com.android.launcher3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;

import app.adapters.AppContext;
import app.common.WorkerThread;
import app.reporting.MetricsBackend;
import app.adapters.RequestParams;
import app.icons.IconPack;
import app.icons.IconProviders;
import app.prefs.FlagHelper;
import app.prefs.Preference;
import app.settings.SearchProvider;

import androidx.test.platform.app.InstrumentationRegistry;

import com.yandex.launches.R;
import com.yandex.launches.search.innersuggest.AppsSuggestView;
import com.yandex.launches.settings.IconSettings;
import com.yandex.launches.settings.LauncherSettingsHost;

import com.yandex.launches.icons.IconProvider;
import com.yandex.launches.widget.accelerate.AccelerateWidget;

import java.io.StringReader;
import java.time.Duration;
import java.util.Collections;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.XmlResourceParserImpl;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.xml.sax.InputSource;

import screens.SettingsScreen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class WorkspaceBindingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void insert(String table, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        // Arguments are read two at a time, column then value. An odd count throws
        // ArrayIndexOutOfBoundsException on the last one. Every value is stored as its
        // String.valueOf form, so 10 becomes "10".
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        // The table is the last path segment of the provider URI, "favorites" or
        // "workspaceScreens" here.
        app.getContentResolver().insert(Uri.parse("content://com.yandex.launches.settings/" + table), values);
    }

    private String installedApp(String packageName) {
        // The component is always the package plus ".Main", for example org.mail/org.mail.Main.
        // The icon and appfilter setups below rely on that name.
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        // toUri(0) gives the string form stored in the favorites intent column.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component).toUri(0);
    }

    @Test
    public void aFolderLeftWithOneAppDissolvesIntoItsCellAndTheLauncherUnbindsItsItemsWhenItGoes() {
        insert("workspaceScreens", "_id", 10, "screenRank", 0);
        // Item type 2 at container -100 is placed at cell (2,1) of screen 10. Its _id 1 is the
        // container of the two apps inserted next.
        insert("favorites", "_id", 1, "itemType", 2, "container", -100, "screen", 10, "cellX", 2, "cellY", 1);
        insert("favorites", "_id", 2, "itemType", 0, "container", 1, "title", "Mail", "intent", installedApp("org.mail"));
        insert("favorites", "_id", 3, "itemType", 0, "container", 1, "title", "Maps", "intent", installedApp("org.maps"));
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        ViewGroup page = (ViewGroup) controller.get().workspace.getChildAt(0);
        Folder folder = (Folder) page.getChildAt(0);
        assertEquals(2, folder.getItemCount());

        shadowOf(app.getPackageManager()).removePackage("org.maps");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:org.maps")));
        // Removing the package and broadcasting PACKAGE_REMOVED starts the update, and idling the
        // main looper runs the rebind it posts.
        shadowOf(Looper.getMainLooper()).idle();

        // The old views were unbound, the folder bound again with its one app, and dissolved.
        assertNull(folder.getParent());
        assertEquals(1, page.getChildCount());
        BubbleTextView mail = (BubbleTextView) page.getChildAt(0);
        assertEquals("Mail", mail.getText().toString());
        // The icon's tag holds its cell, and [0] == 2 is the cellX the folder had.
        assertEquals(2, ((int[]) mail.getTag())[0]);
        // occupied is indexed by x and then y, so [2][1] is the cell the folder used to hold.
        assertTrue(((CellLayout) page).occupied[2][1]);
        // Launcher.folders, keyed by folder id, still holds folder 1 with its single item,
        // although the folder view is gone.
        assertEquals(1, Launcher.folders.get(1).contents.size());

        controller.pause().stop().destroy();
        // Destroying the activity detaches the remaining icon from the page.
        assertNull(mail.getParent());
    }

    @Test
    public void theAccelerateWidgetGetsItsIconsWithTheIconPacksLabelMargins() {
        // Replaces the global icon manager before the launcher is built. Every factory it makes
        // reports a label margin of (-3, 0).
        AppContext.instance.iconManager = new IconProviders(app) {
            @Override
            public IconProvider createIconFactory(IconPack pack) {
                return new IconProvider() {
                    @Override
                    public PointF getLabelMargin() {
                        return new PointF(-3f, 0f);
                    }
                };
            }
        };
        insert("workspaceScreens", "_id", 0, "screenRank", 0);
        insert("favorites", "_id", 1, "itemType", 4, "container", -100, "screen", 0, "cellX", 1, "cellY", 0,
                "appWidgetProvider", "com.yandex.launches/accelerate.AccelerateWidgetConfigurator.AccelerateWidgetProvider");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

        AccelerateWidget widget = (AccelerateWidget) ((ViewGroup) launcher.workspace.getChildAt(0)).getChildAt(0);
        // The negative x margin is expected as round(3 × density) px; for example, a density of 2
        // gives 6.
        int margin = Math.round(3 * RequestParams.density);
        for (MarginLayoutParams lp : new MarginLayoutParams[] {(MarginLayoutParams) widget.labelView.getLayoutParams(),
                (MarginLayoutParams) widget.infoView.getLayoutParams()}) {
            // The -3 turns into a positive right margin on both the label and the info view, and
            // the left margin stays 0.
            assertEquals(margin, lp.rightMargin);
            assertEquals(0, lp.leftMargin);
        }
        assertNotNull(widget.icons);
        assertNotNull(widget.iconLoader.request);
    }

    /**
     * totalMem is 1000, so availMem reads directly in tenths of a percent: 400 is 40% and 750 is
     * 75%.
     */
    private static ActivityManager.MemoryInfo memory(long availMem) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = availMem;
        info.totalMem = 1000;
        return info;
    }

    /** The system's activity manager, whose free memory grows to 75% when a background app is killed. */
    @Implements(ActivityManager.class)
    public static class FreeingActivityManager extends ShadowActivityManager {
        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            super.killBackgroundProcesses(packageName);
            // After the kill the memory reads 750 of 1000, the 75% the boost report expects
            // afterwards.
            setMemoryInfo(memory(750));
        }
    }

    @Test
    @Config(shadows = FreeingActivityManager.class)
    public void aTapOnTheAccelerateWidgetBoostsReportsTheFreeMemoryBeforeAndAfterAndShowsTheCheckUntilItFades() {
        ActivityManager.RunningAppProcessInfo mail = new ActivityManager.RunningAppProcessInfo("org.mail", 7,
                new String[] {"org.mail"});
        // IMPORTANCE_CACHED makes org.mail a background process, and the test expects it to be the
        // package the boost kills.
        mail.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        FreeingActivityManager am = (FreeingActivityManager) shadowOf(app.getSystemService(ActivityManager.class));
        am.setProcesses(Collections.singletonList(mail));
        am.setMemoryInfo(memory(400));
        insert("workspaceScreens", "_id", 0, "screenRank", 0);
        insert("favorites", "_id", 1, "itemType", 4, "container", -100, "screen", 0, "cellX", 1, "cellY", 0,
                "appWidgetProvider", "com.yandex.launches/accelerate.AccelerateWidgetConfigurator.AccelerateWidgetProvider");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Cleared after setup, so reports from start-up don't take index 0.
        MetricsBackend.reports.clear();

        AccelerateWidget widget = (AccelerateWidget) ((ViewGroup) launcher.workspace.getChildAt(0)).getChildAt(0);
        widget.performClick();
        // The boost runs on the worker thread, so the kill and the report only happen once that
        // looper is drained.
        shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();
        assertEquals("org.mail", am.getBackgroundPackage());
        assertEquals("boost", MetricsBackend.reports.get(0)[0]);
        // percent_before is 400 / 1000 = 40 before the kill, and percent_after is 750 / 1000 = 75
        // after the shadow's kill.
        assertEquals("{\"boost_pressed\":{\"percent_before\":40,\"percent_after\":75,\"method\":\"homescreen\"}}",
                MetricsBackend.reports.get(0)[1]);
        assertEquals(View.VISIBLE, widget.checkView.getVisibility());

        // Animation frames come one at a time as the clock moves on: the fade runs half way, then to its end.
        ShadowChoreographer.setPaused(true);
        // Waits out CHECK_SHOWN_MS and then steps 16 ms frames. ms takes the values 0, 16 … 96,
        // which is seven frames or 112 ms, so the fade is part way through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AccelerateWidget.CHECK_SHOWN_MS));
        for (int ms = 0; ms <= 100; ms += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        float alpha = widget.checkView.getAlpha();
        assertTrue(String.valueOf(alpha), alpha > 0f && alpha < 1f);
        // ms takes the values 100, 116 … 196, seven more frames and 224 ms in all after the shown
        // time. By then the check is gone and its animator has been cleared.
        for (int ms = 100; ms <= 200; ms += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertEquals(View.GONE, widget.checkView.getVisibility());
        assertNull(widget.checkAnimator);
    }

    @Test
    public void aTapOnAWorkspaceIconLaunchesTheAppAndReportsTheLaunchWithItsPlace() {
        insert("workspaceScreens", "_id", 10, "screenRank", 0);
        insert("favorites", "_id", 1, "itemType", 0, "container", -100, "screen", 10, "cellX", 1, "cellY", 2,
                "title", "Mail", "intent", installedApp("org.mail"));
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Cleared after setup, so only reports caused by the tap are scanned.
        MetricsBackend.reports.clear();

        ((ViewGroup) launcher.workspace.getChildAt(0)).getChildAt(0).performClick();
        shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();
        assertEquals("org.mail", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        String launch = null;
        // Keeps the payload of the last app_launch report; launch stays null if there was none.
        for (String[] report : MetricsBackend.reports) {
            launch = report[0].equals("app_launch") ? report[1] : launch;
        }
        // Screen _id 10 at rank 0 is expected as screen_0 in the report.
        assertTrue(launch, launch.contains("\"packageName\":\"org.mail\"") && launch.contains("{\"workspace\":{\"screen_0\":{"));
    }

    @Test
    public void aTapOnAWebShortcutOpensItsAddress() {
        insert("workspaceScreens", "_id", 10, "screenRank", 0);
        insert("favorites", "_id", 1, "itemType", 1, "container", -100, "screen", 10, "cellX", 0, "cellY", 0,
                "title", "News", "intent", new Intent(Intent.ACTION_VIEW, Uri.parse("https://news.example/")).toUri(0));
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

        ((ViewGroup) launcher.workspace.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("https://news.example/", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void aPickedIconPackDrawsTheIconsItsAppfilterMapsAndTheAppsOwnElsewhere() throws Exception {
        insert("workspaceScreens", "_id", 10, "screenRank", 0);
        insert("favorites", "_id", 1, "itemType", 0, "container", -100, "screen", 10, "cellX", 0, "cellY", 0, "intent", installedApp("org.mail"));
        insert("favorites", "_id", 2, "itemType", 0, "container", -100, "screen", 10, "cellX", 1, "cellY", 0, "intent", installedApp("org.maps"));
        Drawable maps = new ColorDrawable(Color.BLUE);
        // org.maps gets its own app icon, while org.mail gets none, so an icon on mail can only
        // come from the pack.
        shadowOf(app.getPackageManager()).addActivityIcon(new ComponentName("org.maps", "org.maps.Main"), maps);
        ComponentName pack = new ComponentName("com.pack.a", "com.pack.a.Theme");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(pack);
        // The pack registers an activity with the THEMES intent filter, and the test then picks
        // the last entry of the packs list, expecting it to be com.pack.a.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(pack, new IntentFilter("org.adw.launcher.THEMES"));
        // The pack app's resources: its appfilter maps the mail app to its drawable "mail".
        Drawable mail = new ColorDrawable(Color.RED);
        ShadowPackageManager.resources.put("com.pack.a", new Resources(app.getAssets(), null, null) {
            @Override
            public int getIdentifier(String name, String type, String packageName) {
                // Returns id 1 for "appfilter" and for "mail" and 0, meaning not found, for any
                // other name, so getXml and getDrawable are only reached through those two names.
                return "appfilter".equals(name) || "mail".equals(name) ? 1 : 0;
            }

            @Override
            public XmlResourceParser getXml(int id) {
                try {
                    // The appfilter maps the mail component to the drawable named "mail".
                    return new XmlResourceParserImpl(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(
                            new StringReader("<resources><item component=\"ComponentInfo{org.mail/org.mail.Main}\" drawable=\"mail\"/></resources>"))),
                            null, "com.pack.a", "com.pack.a", null);
                } catch (Exception e) {
                    // A parse failure fails the test at once.
                    throw new AssertionError(e);
                }
            }

            @Override
            public Drawable getDrawable(int id, Theme theme) {
                // Every id returns the same red drawable, which lets the test check identity with
                // assertSame.
                return mail;
            }
        });
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

        launcher.findViewById(R.id.settings_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LauncherSettingsHost host = (LauncherSettingsHost) launcher.settingsPanel;
        host.settingsRoot.findViewById(R.id.settings_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup packs = ((IconSettings) host.settingsViews.get(SettingsScreen.ICON)).packsView;
        packs.getChildAt(packs.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup page = (ViewGroup) launcher.workspace.getChildAt(0);
        // Index 1 of getCompoundDrawables is the top drawable, where the icon sits: the pack's for
        // mail and the app's own for maps.
        assertSame(mail, ((BubbleTextView) page.getChildAt(0)).getCompoundDrawables()[1]);
        assertSame(maps, ((BubbleTextView) page.getChildAt(1)).getCompoundDrawables()[1]);
    }

    /** The launcher with the search open (another engine lists the installed apps), the app's tile long-pressed. */
    private Launcher dragFromSearch(String packageName) {
        installedApp(packageName);
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Adds the MAIN/LAUNCHER filter to the activity that installedApp registered.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        FlagHelper.setEnum(Preference.searchEnginePreference, SearchProvider.GOOGLE);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.quickSearchBox.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppsSuggestView apps = launcher.findViewById(R.id.apps_suggest);
        // Queries by package name, and the first child of the grid is taken to be that app.
        apps.performQuery(null, packageName);
        assertTrue(apps.appsGrid.getChildAt(0).performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    /** The finger leaves the screen over the cell of the first page. */
    private static void release(Launcher launcher, int cellX, int cellY) {
        View page = launcher.workspace.getChildAt(0);
        int[] at = new int[2];
        page.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        launcher.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP,
                at[0] + (cellX + 0.5f) * page.getWidth() / 5, at[1] + (cellY + 0.5f) * page.getHeight() / 5, 0));
    }

    private int rows(String selection) {
        // The selection is a raw SQL where clause with no arguments, and try-with-resources closes
        // the cursor.
        try (Cursor cursor = app.getContentResolver().query(Uri.parse("content://com.yandex.launches.settings/favorites"),
                null, selection, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void anAppDraggedOutOfTheSearchAndReleasedOverAFolderGoesIntoItAndStaysThere() {
        insert("workspaceScreens", "_id", 10, "screenRank", 0);
        insert("favorites", "_id", 1, "itemType", 2, "container", -100, "screen", 10, "cellX", 2, "cellY", 1);
        insert("favorites", "_id", 2, "itemType", 0, "container", 1, "title", "Mail", "intent", installedApp("org.mail"));
        insert("favorites", "_id", 3, "itemType", 0, "container", 1, "title", "Maps", "intent", installedApp("org.maps"));
        Launcher launcher = dragFromSearch("org.notes");

        release(launcher, 2, 1);
        // The drop ended the drag, so no drag view is left.
        assertNull(launcher.workspace.dragView);
        Folder folder = (Folder) ((ViewGroup) launcher.workspace.getChildAt(0)).getChildAt(0);
        assertEquals(3, folder.getItemCount());
        BubbleTextView notes = (BubbleTextView) folder.content.getChildAt(2);
        // The new icon is the third child of the folder. Its tag[0] of 2 and occupied[2][0] put it
        // at cell (2,0).
        assertEquals(2, ((int[]) notes.getTag())[0]);
        assertTrue(folder.content.occupied[2][0]);
        assertEquals(3, Launcher.folders.get(1).contents.size());
        // Exactly one saved row has the new app in container 1 at cellX 2.
        assertEquals(1, rows("container = 1 AND cellX = 2 AND intent LIKE '%org.notes%'"));

        // A rebind builds the workspace again, and three items afterwards shows the drop was kept.
        launcher.rebindWorkspace();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((Folder) ((ViewGroup) launcher.workspace.getChildAt(0)).getChildAt(0)).getItemCount());
    }

    @Test
    public void anAppDroppedAtTheFirstStartLandsOnTheFirstScreenAndStaysAfterARestart() {
        // No rows are inserted, so the launcher starts with no screens at all.
        Launcher launcher = dragFromSearch("org.notes");

        release(launcher, 1, 2);
        assertEquals(1, rows("container = -100 AND cellX = 1 AND cellY = 2 AND intent LIKE '%org.notes%'"));
        // A second launcher instance binds from the saved row, and the icon comes back at cell
        // (1,2).
        Launcher restarted = Robolectric.buildActivity(Launcher.class).setup().get();
        BubbleTextView notes = (BubbleTextView) ((ViewGroup) restarted.workspace.getChildAt(0)).getChildAt(0);
        assertArrayEquals(new int[] {1, 2}, (int[]) notes.getTag());
    }

    @Test
    public void anAppReleasedOverAFullScreenIsNotPlacedAndTheLauncherSaysThereIsNoRoom() {
        insert("workspaceScreens", "_id", 10, "screenRank", 0);
        // 25 shortcuts fill every cell of the 5x5 page, with cellX = i % 5 and cellY = i / 5; for
        // example i = 7 goes to (2,1). No _id is given, so the provider assigns the ids.
        for (int i = 0; i < 25; i++) {
            insert("favorites", "itemType", 1, "container", -100, "screen", 10, "cellX", i % 5, "cellY", i / 5, "title", "S" + i);
        }
        Launcher launcher = dragFromSearch("org.notes");

        release(launcher, 0, 0);
        assertNull(launcher.workspace.dragView);
        assertEquals(25, ((ViewGroup) launcher.workspace.getChildAt(0)).getChildCount());
        // Still 25 rows, so the refused drop saved nothing.
        assertEquals(25, rows(null));
        assertEquals(launcher.getString(R.string.out_of_space), ShadowToast.getTextOfLatestToast());
    }
}
