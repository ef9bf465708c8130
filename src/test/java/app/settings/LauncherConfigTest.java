/*
 * Covers LauncherConfig's launch-time behaviour in a Robolectric launcher. A feed switch broadcast
 * writes the zenEnabled flag and notifies minusOneListeners. The first run starts an activity and
 * sends a broadcast, both named by preferences. Workspace import merges a theme config, registered
 * with ThemeHelper under HOME_MERGE_WORKSPACE, into the existing workspace or into one read from
 * another home app. Preferences, package manager entries, database rows and a fake content
 * provider are set up before the Launcher is built, since setup reads them. Theme registrations
 * are static, so they are removed in finally to keep them out of later tests.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import app.prefs.FlagHelper;
import app.prefs.Preference;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherProvider;
import com.yandex.launches.R;
import com.yandex.launches.widget.accelerate.AccelerateWidget;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import merge.MergeMode;
import resources.ResourceValue;
import themes.ThemeHelper;
import workspace.ContentItem;
import workspace.DatabaseContent;
import workspace.WorkspaceLoadRequest;

@RunWith(RobolectricTestRunner.class)
public class LauncherConfigTest {

    @Test
    public void minusOneSwitchFromTheFeedIsWrittenAndNotified() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // The feed is shown before the switch arrives.
        assertTrue(launcher.zenController.shown);
        List<Boolean> heard = new ArrayList<>();
        // Records every value passed to the listeners. The list must end up holding exactly one
        // false.
        LauncherConfig.getInstance(launcher).minusOneListeners.add(heard::add, false, "test");

        // The extra's key is the action name with ".EXTRA" appended, and false turns the feed off.
        launcher.sendBroadcast(new Intent("com.yandex.launches.action.ZEN_SWITCHED")
                .putExtra("com.yandex.launches.action.ZEN_SWITCHED.EXTRA", false));
        // The broadcast is handled on the main looper, so the flag and the listeners are checked
        // only after idling it.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(FlagHelper.getBoolean(Preference.zenEnabled));
        assertEquals(List.of(false), heard);
        assertFalse(launcher.zenController.shown);
    }

    @Test
    public void firstRunStartsTheConfiguredActivityAndBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        // Both first-run actions are set before the launcher is built, because the first run
        // happens during its setup.
        FlagHelper.setString(Preference.firstRunStartAction, "com.example.WELCOME");
        FlagHelper.setString(Preference.firstRunBroadcastAction, "com.example.FIRST_RUN");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.example", "com.example.Welcome"));
        // The filter carries CATEGORY_DEFAULT, which an activity needs to be resolved by an
        // implicit startActivity for this action.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.example", "com.example.Welcome"),
                new IntentFilter("com.example.WELCOME") {{ addCategory(Intent.CATEGORY_DEFAULT); }});

        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

        assertEquals("FIRST_RUN", FlagHelper.getString(Preference.launchMode));
        // The self-update's store page may start too: the first run's activity is among the started ones.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        // Skips other started activities. If WELCOME never started, started ends up null and the
        // next line throws NullPointerException.
        while (started != null && !"com.example.WELCOME".equals(started.getAction())) {
            started = shadowOf(launcher).getNextStartedActivity();
        }
        assertEquals("com.example.WELCOME", started.getAction());
        boolean sent = false;
        // Any broadcast with the configured action counts, whatever its order or extras.
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            sent |= "com.example.FIRST_RUN".equals(broadcast.getAction());
        }
        assertTrue(sent);
    }

    @Test
    public void importMergesTheThemeLayoutIntoFreeCellsAndDropsScreensWithoutDesktopItems() {
        Application app = RuntimeEnvironment.getApplication();
        // loadWorkspace runs first so that launcher.db and its tables exist before rows are
        // written into them directly.
        LauncherProvider.loadWorkspace(new WorkspaceLoadRequest(app, null, null, null, 0L));
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                app.getDatabasePath("launcher.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Screen 0 holds Mail in container -100. Screen 2 holds only Phone in container -101, and
        // that screen is expected to be dropped.
        db.execSQL("INSERT INTO favorites (title, container, screen, cellX, cellY) VALUES ('Mail', -100, 0, 0, 0), ('Phone', -101, 2, 0, 0)");
        db.execSQL("INSERT INTO workspaceScreens (_id, screenRank) VALUES (0, 0), (2, 1)");
        db.close();
        LauncherConfig.WorkspaceConfig config = new LauncherConfig.WorkspaceConfig();
        // The same layout is used for both grid sizes, so the grid size does not change what is
        // merged.
        config.mergeMode = MergeMode.PREFERRED_SLOT;
        config.layout4x4 = ResourceValue.from(app, R.xml.accelerate_widget_prefered_workspace_config_4x4);
        config.layout5x5 = config.layout4x4;
        ThemeHelper.register(null, "HOME_MERGE_WORKSPACE", config);
        try {
            // The widget is expected as item 2, on screen 0 at cell (1, 0), the first free cell
            // next to Mail at (0, 0).
            DatabaseContent content = LauncherConfig.importWorkspace(app, new ArrayList<>());

            assertEquals(1, content.screens.size());
            assertEquals(Long.valueOf(0), content.screens.get(0).id);
            ContentItem widget = content.items.get(2);
            assertEquals("com.yandex.launches/accelerate.AccelerateWidgetConfigurator.AccelerateWidgetProvider", widget.widgetProvider);
            assertEquals(Integer.valueOf(0), widget.screen);
            assertEquals(Integer.valueOf(1), widget.cellX);
            assertEquals(Integer.valueOf(0), widget.cellY);
        } finally {
            // Removing the registration keeps the static ThemeHelper.items from affecting later
            // tests.
            ThemeHelper.items.remove("HOME_MERGE_WORKSPACE");
        }
    }

    @Test
    public void firstRunImportsTheOtherHomesWorkspaceWithTheAccelerateWidget() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName otherHome = new ComponentName("com.android.launcher3", "com.android.launcher3.Home");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(otherHome);
        // Registers a second activity that answers MAIN with CATEGORY_HOME, so the launcher finds
        // another home app installed.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(otherHome,
                new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_HOME); }});
        // The fake provider answers every query with one favorite: Mail in container -100, screen
        // 0, cell (0, 0), item type 0. Its other operations do nothing.
        ShadowContentResolver.registerProviderInternal("com.android.launcher3.settings", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
                MatrixCursor favorites = new MatrixCursor(new String[] {"title", "container", "screen", "cellX", "cellY", "itemType"});
                favorites.addRow(new Object[] {"Mail", -100, 0, 0, 0, 0});
                return favorites;
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
        });
        // commit writes the preference synchronously, so it is in place when the launcher is
        // built.
        app.getSharedPreferences("experiments", Context.MODE_PRIVATE).edit().putString("intro.import", "1").commit();
        LauncherConfig.WorkspaceConfig theme = new LauncherConfig.WorkspaceConfig();
        // Only workspaceFound is set on the theme config; no layouts are given.
        theme.workspaceFound = true;
        ThemeHelper.register(null, "HOME_MERGE_WORKSPACE", theme);
        try {
            Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

            // Only screen 0 remains, and its second child is the AccelerateWidget.
            assertEquals(List.of(0L), launcher.workspace.screenIds);
            assertTrue(((ViewGroup) launcher.workspace.getChildAt(0)).getChildAt(1)
                    instanceof AccelerateWidget);
            List<String> saved = new ArrayList<>();
            // Rows are read back through the launcher's own provider, ordered by _id, as
            // title/appWidgetProvider/cellX. A null column comes back as null, which the
            // concatenation prints as "null".
            try (Cursor c = app.getContentResolver().query(Uri.parse("content://com.yandex.launches.settings/favorites"),
                    new String[] {"title", "appWidgetProvider", "cellX"}, null, null, "_id")) {
                while (c.moveToNext()) {
                    saved.add(c.getString(0) + "/" + c.getString(1) + "/" + c.getInt(2));
                }
            }
            // The widget takes the next free cell of its preferred screen.
            assertEquals(List.of("Mail/null/0", "null/com.yandex.launches/accelerate.AccelerateWidgetConfigurator.AccelerateWidgetProvider/1"), saved);
        } finally {
            ThemeHelper.items.remove("HOME_MERGE_WORKSPACE");
        }
    }
}
