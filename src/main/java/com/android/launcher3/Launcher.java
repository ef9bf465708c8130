/*
 * Runs the home-screen activity. onCreate inflates the layout and wires search, swipes, all apps,
 * settings, weather and the updater, then reads screens and item rows from the launcher's content
 * provider and binds them as views. Binding clears and refills the static folder map, the
 * bound-item list and the folder views together. rebindWorkspace queues an unbind ahead of a fresh
 * bind whenever packages or the icon pack change. A drag ends in dispatchTouchEvent on finger-up,
 * which places the icon and inserts a favorites row. Back, lifecycle and destroy go to whichever
 * panel is open and undo what onCreate registered.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.graphics.Point;
import android.os.Bundle;
import android.view.GestureDetector;
import android.util.LongSparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.OneShotPreDrawListener;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.room.w_2;

import com.android.launcher3.dragndrop.DragLayer;
import com.android.launcher3.dragndrop.DropTarget;
import com.yandex.launches.R;
import com.yandex.launches.allapps.AllAppsHost;
import com.yandex.launches.allapps.AllAppsRoot;
import com.yandex.launches.common.weather.WeatherProvider;
import com.yandex.launches.rating.RatingHost;
import com.yandex.launches.search.OpenAnimatorDelegate;
import com.yandex.launches.search.Search;
import com.yandex.launches.search.SearchRootView;
import com.yandex.launches.search.YandexQuickSearchBox;
import com.yandex.launches.statistics.Statistics;
import com.yandex.launches.tutorials.AllAppsTutorialAnimationManager;
import com.yandex.launches.widget.accelerate.AccelerateWidget;
import com.yandex.launches.widget.weather.HomescreenWidgetController;
import com.yandex.launches.widget.weather.WeatherDetailsController;
import com.yandex.launches.widget.weather.WeatherDetailsFragment;

import java.util.ArrayList;
import java.util.List;

import accelerate.AccelerateWidgetConfigurator;
import androidx.room.b0_2;
import app.adapters.AppItem;
import app.adapters.BoundItem;
import app.adapters.CallbackAdapter;
import app.adapters.CallbackDispatcher;
import app.adapters.UnbindEvent;
import app.events.LaunchInfo;
import app.layout.GridType;
import app.adapters.DailyStatsListener;
import app.adapters.LauncherAction;
import app.adapters.LauncherActivityListener;
import app.adapters.LauncherUpdater;
import app.common.ActivityTracker;
import app.allapps.ui.AllAppsOffsetTask;
import app.core.GlobalAppState;
import app.home.RuleDispatcher;
import app.home.WeatherCallbacks;
import app.permissions.IntroPage;
import app.prefs.FlagHelper;
import app.prefs.Preference;
import changewallpaper.ChangeWallpaperController;
import home.WidgetHostView;
import packages.PackageChangeListener;
import permissions.PermissionManager;
import permissions.PermissionManagerImpl;
import km.Prerender;
import search.BingSearchProvider;
import search.GoogleSearchProvider;
import search.SearchConfig;
import search.SearchProvider;
import search.YandexSearchProvider;
import searchpanel.SearchPanelController;
import up.ShortcutManager;
import search.SearchViewBinder;

import app.theme.Theme;
import themes.ThemeHelper;
import utils.Logger;
import wallpaper.WallpaperController;

/**
 * The home activity. Its drag layer holds the workspace, the search bar, the weather widget and the
 * parts that open over them: the search overlay and the weather details. Where the app has its
 * wallpaper controller, the launcher builds the change-wallpaper widget's controller, and the
 * workspace shows the widget once it is placed. All apps opens on its button or an upward swipe. It reports the day's statistics at each day's end.
 */
public class Launcher extends AppCompatActivity implements AllAppsHost, PackageChangeListener {
    /**
     * Bundle key under which onSaveInstanceState stores the change-wallpaper controller's state.
     */
    static final String WIDGET_STATE = "ChangeWallpaperController.active_widget_state";

    /**
     * Shared logger; bindItems warns through it when a stored intent cannot be parsed.
     */
    public static final Logger LOGGER = new Logger("Launcher");

    /** The launcher on screen, if any. */
    public static Launcher instance;
    /** The folders of the home screen by id, as loaded from the launcher's database. */
    public static final LongSparseArray<FolderInfo> folders = new LongSparseArray<>();

    /**
     * Root of the layout: themes are applied through it, and the deferred bind steps and scheduled
     * actions are posted to its queue.
     */
    public DragLayer dragLayer;
    /**
     * Pages of home-screen cells, keyed by screen id. Its drag view and drag source are read on
     * finger-up to finish a drop.
     */
    public Workspace workspace;
    /** Set while a screen (the search or weather details) is open over the workspace. */
    public boolean inOverlay;
    /** The search bar on the home screen, if the layout has one. */
    public YandexQuickSearchBox quickSearchBox;
    /** Set while the activity is paused (another app or screen is in front). */
    public boolean paused;
    /** Set while the feed page is on screen; the search bar then stands in its header. */
    public boolean feedShown;
    /** Set while the workspace is being loaded; no drag can start meanwhile. */
    public boolean workspaceLoading;
    /** The search overlay's host and the panel that shows it over the home screen. */
    public Search search;
    /**
     * Opens the search overlay; both the search-bar tap and a downward fling go through it.
     */
    public SearchPanelController searchPanel;
    /**
     * Also published as the process-wide permission manager until this activity is destroyed.
     */
    public PermissionManagerImpl permissionManager;
    /**
     * Null when the app has no wallpaper controller; every use checks for that.
     */
    public ChangeWallpaperController changeWallpaperController;
    /**
     * Changes together with inOverlay; getUiState returns it, and resetOverlayMode sets it back to
     * 0.
     */
    public int overlayMode;
    public RatingHost rateController;
    /**
     * Registered for the end of day in onCreate and removed in onDestroy; it also takes the
     * weather widget's page callbacks.
     */
    public DailyStatsListener dailyStats;
    /**
     * Its update solver is told 0 on resume, 1 on pause and 2 when the weather details open.
     */
    public WeatherProvider weather;
    /** Run by LauncherAction while the launcher is on screen. */
    public Runnable scheduledAction;
    /**
     * Non-null while the details fragment is attached; openWeatherDetails does nothing until
     * closeWeatherDetails clears it.
     */
    public WeatherDetailsFragment weatherDetails;
    /** Set when the launcher opened the voice assistant, until its screen is let go. */
    public boolean aliceActivityOpened;
    /** Set once image search was left, until it opens again. */
    public boolean imageSearchWasOpen;
    /**
     * Added to the activity tracker's transition listeners in onCreate and removed in onDestroy.
     */
    public LauncherActivityListener activityListener;
    /**
     * Also stored as the updater class's static instance and in the global app state, so other
     * code reaches this one.
     */
    public LauncherUpdater updater;
    /**
     * Shown by openAllApps and hidden by closeAllApps. After open settings, back checks its
     * visibility before anything else.
     */
    public AllAppsRoot allAppsRoot;
    public AllAppsTutorialAnimationManager allAppsTutorial;
    /** The minus-one page, shown while the settings have it on. */
    public zen.ZenController zenController = new zen.ZenController();
    /** The settings panel shown over the home screen. */
    public final SettingsState settingsState = new SettingsState();
    /**
     * Host of the settings UI; openSettings and closeSettings fade it in and out.
     */
    public panels.LauncherPanel settingsPanel;
    /** The icon kept pressed while the settings it opened are shown. */
    public BubbleTextView pressedIcon;
    /** When the settings list last took a tap (elapsed realtime). */
    public long lastSettingsClickTime;
    /** Set when edit mode is entered from the settings list. */
    public boolean editModeFromSettings;
    /** Whether the home screen is in edit mode (adding widgets, arranging home screens). */
    public boolean editMode;
    /**
     * Null until createHomeScreensConfigurator builds one.
     */
    public com.yandex.launches.settings.home_screens.HomeScreensConfigurator homeScreensConfigurator;
    public final WorkspaceStateController workspaceStateController = new WorkspaceStateController();
    /** The workspace's items bound as views: apps and shortcuts, folders, the accelerate widget. */
    public final ArrayList<BoundItem> boundItems = new ArrayList<>();
    /** The bound folders' views by their rows' ids. */
    private final LongSparseArray<Folder> folderViews = new LongSparseArray<>();
    /** Has the binder's callback unbind them, before the next bind and when the launcher goes. */
    public final UnbindEvent binding = new UnbindEvent(new CallbackDispatcher(boundItems, 0));
    /**
     * Kept in a field so onDestroy removes the same listener instance it added.
     */
    private final Preference.PreferenceListener iconPackListener = preference -> rebindWorkspace();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before the layout: the search root takes the manager when it is inflated.
        permissionManager = new PermissionManagerImpl(this);
        // onDestroy clears this holder only if it still points at this manager.
        PermissionManager.PermissionManagerHolder.INSTANCE = permissionManager;
        // The layout must be set before any of the findViewById calls below.
        setContentView(R.layout.launcher);
        dragLayer = findViewById(R.id.drag_layer);
        workspace = findViewById(R.id.workspace);
        // The home screen pages with the effect picked in the settings.
        workspace.updateTransitionEffect();
        quickSearchBox = findViewById(R.id.quick_search_box);
        SearchRootView searchRoot = findViewById(R.id.search_root);
        // The search host wraps the inflated root; the panel controller made below opens and
        // closes it.
        search = new Search(searchRoot);
        searchRoot.setOpenAnimatorDelegate(new OpenAnimatorDelegate(searchRoot));
        // The engine is read once here, from the settings, when the activity is created.
        searchRoot.setSearchProvider(createSearchProvider(), true);
        searchPanel = new SearchPanelController(search);
        // The search opens on a tap on the search bar, or on a downward swipe over the home screen.
        quickSearchBox.setOnClickListener(v -> searchPanel.open(true));
        // Fling direction decides the action, and only when the vertical speed beats the
        // horizontal. For example, velocityX 300 with velocityY -900 opens all apps, velocityY 900
        // opens search, and velocityY 200 does neither.
        final GestureDetector swipes = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming every down is what lets the detector see the fling that follows.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                if (-velocityY > Math.abs(velocityX)) {
                    return openAllApps();
                }
                // Short-circuits: the panel opens only on a mostly downward fling, and its result
                // becomes the fling's result.
                return velocityY > Math.abs(velocityX) && searchPanel.open(true);
            }
        });
        // Every touch on the workspace passes through the detector first.
        workspace.setOnTouchListener((v, event) -> swipes.onTouchEvent(event));
        // Null applies the theme currently in force to the drag layer's views.
        applyTheme(null);
        allAppsRoot = findViewById(R.id.all_apps_root);
        allAppsTutorial = new AllAppsTutorialAnimationManager(this);
        findViewById(R.id.all_apps_button).setOnClickListener(v -> openAllApps());
        // Static handle for other code; onDestroy clears it only if it is still this activity.
        instance = this;
        // Registered here and removed in onDestroy, so package events rebind the workspace while
        // the launcher lives.
        PackageChangedReceiver.INSTANCE.register(this);
        PackageChangedReceiver.addListener(this);
        // A picked icon pack redraws the bound icons.
        Preference.iconPackage.addListener(this, iconPackListener);
        // At the first run the intro page shows its permissions step over the home screen.
        if ("FIRST_RUN".equals(FlagHelper.getValue(Preference.launchMode))) {
            IntroPage intro = findViewById(R.id.intro_page);
            intro.setVisibility(View.VISIBLE);
            new w_2(intro, 16).run();
        }
        activityListener = new LauncherActivityListener(this);
        // Removed again in onDestroy.
        ActivityTracker.instance.transitionListeners.add(activityListener, false, "Launcher");
        // The config listens for minus-one switches from now on; a first run starts what it names and
        // fills the empty database with the first workspace.
        app.settings.LauncherConfig.getInstance(this);
        // Only on a fresh creation, so a recreated activity never repeats the first-run steps.
        if (savedInstanceState == null && "FIRST_RUN".equals(FlagHelper.getString(Preference.launchMode))) {
            app.settings.LauncherConfig.runFirstRun(this);
            // Default favorites are written before loadWorkspace, so its first query already sees
            // them.
            LauncherProvider.loadDefaultFavoritesIfNecessary(this);
        }
        // Reads screens and items synchronously through the content resolver, on the thread
        // running onCreate.
        loadWorkspace();
        rateController = GlobalAppState.INSTANCE.ratingManager;
        // The settings panel dims the home screen; its close brings it back.
        components.Components.instance.settingsListener = (listeners.SettingsStateListener) () -> {
            settingsState.isOpen = false;
            setWorkspaceAlpha(1f);
        };
        // Made once per activity; both the settings button and the restore below open it through
        // openSettings.
        settingsPanel = new com.yandex.launches.settings.LauncherSettingsHost(this);
        findViewById(R.id.settings_button).setOnClickListener(v -> openSettings());
        // Settings open when the launcher was recreated reopen as they were.
        if (savedInstanceState != null && savedInstanceState.containsKey("com.yandex.launches-app.settingshost.state")) {
            openSettings();
            ((com.yandex.launches.settings.LauncherSettingsHost) settingsPanel).restoreState(savedInstanceState);
        }
        dailyStats = new DailyStatsListener(this);
        Statistics.instance.endOfDayListeners.add(dailyStats, false, "Launcher");
        weather = GlobalAppState.INSTANCE.getWeatherProvider();
        HomescreenWidgetController widgets = GlobalAppState.INSTANCE.getWidgetController();
        widgets.pageCallback = dailyStats;
        widgets.bind(this, findViewById(R.id.weather_widget));
        WallpaperController wallpapers = GlobalAppState.INSTANCE.wallpaperController;
        if (wallpapers != null) {
            changeWallpaperController = new ChangeWallpaperController(this, wallpapers);
            // Restored only from a saved bundle that shouldRestoreController accepts.
            if (savedInstanceState != null && ChangeWallpaperController.shouldRestoreController(savedInstanceState)) {
                changeWallpaperController.restoreFromBundle(savedInstanceState);
            }
            // The widget, wrap-sized and centred, joins the workspace only once the preference
            // records that it was placed.
            if (FlagHelper.getBoolean(Preference.wallpaperWidgetPlaced)) {
                workspace.addView(new WidgetHostView(this, getLayoutInflater().inflate(R.layout.change_wallpaper_widget, workspace, false),
                        new Point(0, 0)), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
        }
        // The launcher updates itself: the in-app update if the store has one, else the store page.
        updater = new LauncherUpdater();
        // The activity must be set before tryNextStrategy runs as the last step.
        updater.activity = this;
        LauncherUpdater.instance = updater;
        GlobalAppState.INSTANCE.launcherUpdater = updater;
        updater.tryNextStrategy();
    }

    /** Opens the settings panel at its main list, as the home screen's settings entry does. */
    public void openSettings() {
        // A close still fading out ends first.
        if (settingsHide != null) {
            // Ending the hide runs its end listener, which closes the panel at once, so the open
            // starts from a closed panel.
            settingsHide.end();
        }
        settingsPanel.openMainSettings();
        settingsPanel.onSettingsPreShow();
        // The panel fades in with its own show animations (its dim and the status bar).
        settingsPanel.onSettingsVisibilityChanged(false, true);
        View panel = settingsPanel.getView();
        panel.setVisibility(View.VISIBLE);
        AnimatorSet show = new AnimatorSet();
        // Animates alpha up to 1 from whatever the view holds. The panel's own show animations
        // join the same set, so they all start together.
        show.play(android.animation.ObjectAnimator.ofFloat(panel, View.ALPHA, 1f));
        settingsPanel.addShowAnimations(show, new ArrayList<>());
        show.start();
        // Set before the main screen shows, so back handling and saved state treat the settings as
        // open.
        settingsState.isOpen = true;
        ((com.yandex.launches.settings.LauncherSettingsHost) settingsPanel).showMainScreen();
    }

    /** The settings panel's hide, while it runs. */
    private AnimatorSet settingsHide;

    /**
     * Closes the settings panel, which is then ready at its main list for the next open; animated,
     * the panel's hide animations run first.
     */
    public void closeSettings(boolean animate) {
        View panel = settingsPanel.getView();
        // Animates only a visible panel; with animate false, or a missing or hidden panel, it
        // closes at once.
        if (animate && panel != null && panel.getVisibility() == View.VISIBLE) {
            settingsPanel.onSettingsVisibilityChanged(false, false);
            AnimatorSet hide = new AnimatorSet();
            settingsPanel.addHideAnimations(hide);
            // When the hide ends, the method calls itself with animate false, so the close hooks
            // below run only after the animation.
            hide.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    settingsHide = null;
                    closeSettings(false);
                }
            });
            // Kept so openSettings can end a close that is still running.
            settingsHide = hide;
            hide.start();
            return;
        }
        // The immediate close runs in this order: the panel's close, its visibility hook with
        // hidden true, the post-hide hook, then the close statistic.
        settingsPanel.closeSettings();
        settingsPanel.onSettingsVisibilityChanged(true, false);
        settingsPanel.onSettingsPostHide();
        settingsPanel.trackSettingsClosed();
    }

    /** The effects page previews its effect on the home screen, shown at full alpha meanwhile. */
    public void setWorkspacePreview(boolean preview) {
        // Preview true shows the workspace at alpha 1; false puts it back to 0.5.
        setWorkspaceAlpha(preview ? 1f : 0.5f);
    }

    public void setWorkspaceAlpha(float alpha) {
        workspace.setAlpha(alpha);
    }

    /** Fades the home screen to the half alpha the settings' slide starts from, or back to full. */
    public void fadeWorkspace(boolean fade) {
        // Uses the view's property animator with its default duration.
        workspace.animate().alpha(fade ? 0.5f : 1f).start();
    }

    /** Leaves the settings for the home screen's edit mode (origin 1: add a widget, 2: home screens). */
    public void enterEditMode(boolean animate, int origin) {
        closeSettings(animate);
        // Set at once, even while an animated close is still running.
        editMode = true;
    }

    public void createHomeScreensConfigurator() {
        homeScreensConfigurator = new com.yandex.launches.settings.home_screens.HomeScreensConfigurator();
    }

    /**
     * Opens the sign-in SDK's sign-in while no account is signed in; true when it was opened. With an
     * account the settings show their account page instead.
     */
    public boolean openPassport(boolean fromList) {
        // Returns false and opens nothing when an account is current.
        if (com.yandex.passport.api.PassportAccounts.getCurrentAccount() != null) {
            return false;
        }
        new auth.PassportClient().startLogin();
        return true;
    }

    public void showFeedback(View view) {
        startActivity(new Intent(this, com.yandex.launches.feedback.FeedbackActivity.class));
    }

    /** Asks to make this launcher the default home screen. */
    public void showDefaultLauncherPrompt(int origin) {
        com.yandex.launches.intentchooser.IntentChooserUtils.showDefaultLauncherChooser(this);
    }

    /** The wallpapers and themes screen. */
    public void openThemes(String theme) {
        startActivity(new Intent(this, app.wallpaper.BaseActivity.class));
    }

    /** The wallpapers and themes screen, at a collection when one is named. */
    public void openWallpapers(String collection) {
        Intent intent = new Intent(this, app.wallpaper.BaseActivity.class);
        // The collection travels as an extra; with null the screen opens without one.
        if (collection != null) {
            intent.putExtra("com.yandex.launches.wallpapers_collection", collection);
        }
        startActivity(intent);
    }

    /** Applies the theme (null: the one in force) to the views of the home screen that take one. */
    public void applyTheme(Theme theme) {
        ThemeHelper.applyTheme(theme, dragLayer);
    }

    /** The screens, and the folders with their apps and shortcuts, from the launcher's database. */
    private void loadWorkspace() {
        // Both tables live under this package's .settings authority.
        Uri content = Uri.parse("content://" + getPackageName() + ".settings");
        // Screens come in screenRank order, so a page's index follows its rank; only _id is read.
        try (Cursor screens = getContentResolver().query(Uri.withAppendedPath(content, "workspaceScreens"),
                new String[] {"_id"}, null, null, "screenRank")) {
            while (screens.moveToNext()) {
                workspace.addScreen(screens.getLong(0));
            }
        }
        // A database with no screen gets its first, empty one, for the first drop to land on.
        if (workspace.screenIds.isEmpty()) {
            ContentValues first = new ContentValues();
            first.put("screenRank", 0);
            // The new screen's id is the last path segment of the returned row URI: for example, a
            // URI ending in workspaceScreens/7 gives screen 7.
            Uri row = getContentResolver().insert(Uri.withAppendedPath(content, "workspaceScreens"), first);
            workspace.addScreen(Long.parseLong(row.getLastPathSegment()));
        }
        // Items bind only after every screen exists, because bindItem maps screen ids to pages.
        bindItems();
    }

    /**
     * Binds the database's items as views on their screens: folders, then the apps and shortcuts
     * (in their folder when they have one; an app no longer installed is left out) and the
     * accelerate widget. A folder left with one item or none dissolves.
     */
    private void bindItems() {
        // All three are cleared together, so a rebind never mixes in rows or views from a previous
        // bind.
        folders.clear();
        boundItems.clear();
        folderViews.clear();
        // Flattened component of the accelerate widget's provider; rows whose provider column
        // equals it become that widget.
        String accelerate = new ComponentName(this, AccelerateWidgetConfigurator.widgetClass.getCanonicalName()).flattenToString();
        // Columns by index: 0 _id, 1 container, 2 screen, 3 itemType, 4 cellX, 5 cellY, 6 intent,
        // 7 title, 8 appWidgetProvider, with rows ordered by _id.
        try (Cursor cursor = getContentResolver().query(Uri.parse("content://" + getPackageName() + ".settings/favorites"),
                new String[] {"_id", "container", "screen", "itemType", "cellX", "cellY", "intent", "title", "appWidgetProvider"},
                null, null, "_id")) {
            while (cursor.moveToNext()) {
                // First pass: rows of itemType 2 become folders, so the second pass finds every
                // item's folder whatever the order of the ids.
                if (cursor.getLong(3) == 2) {
                    // Keyed by the folder's row id, which its items carry in their container
                    // column.
                    folders.put(cursor.getLong(0), new FolderInfo(cursor.getLong(1), cursor.getLong(2)));
                    Folder folder = new Folder(this, null);
                    folderViews.put(cursor.getLong(0), folder);
                    // The folder view itself goes to its cell like any top-level item.
                    bindItem(folder, null, cursor);
                    dragLayer.post(new b0_2(folder, 2));
                }
            }
            // Rewinds before the first row so the second pass reads every row again. A folder row
            // falls through both branches below unless its provider column names the accelerate
            // widget.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                Intent intent = null;
                try {
                    // An unparsable intent is logged and the row goes on with a null intent, so it
                    // can still bind as a text-only icon.
                    intent = cursor.isNull(6) ? null : Intent.parseUri(cursor.getString(6), 0);
                } catch (java.net.URISyntaxException e) {
                    LOGGER.warn("unreadable intent of item " + cursor.getLong(0));
                }
                ComponentName app = intent != null ? intent.getComponent() : null;
                // Only apps (itemType 0) that name a component are checked. One whose activity no
                // longer resolves is skipped entirely, in or out of a folder.
                if (cursor.getLong(3) == 0 && app != null && intent.resolveActivityInfo(getPackageManager(), 0) == null) {
                    continue;
                }
                // An item inside a folder adds an entry to the folder's contents: an app for
                // itemType 0, a shortcut for any other type.
                FolderInfo folder = folders.get(cursor.getLong(1));
                if (folder != null) {
                    folder.contents.add(cursor.getLong(3) == 0 ? new AppItem() : new ShortcutItem());
                }
                // Apps and shortcuts get an icon. folderViews returns the folder view for an
                // in-folder row and null for a top-level one.
                if (cursor.getLong(3) == 0 || cursor.getLong(3) == 1) {
                    BubbleTextView icon = newIcon(intent, cursor.getString(7), cursor.getLong(2), cursor.getInt(4), cursor.getInt(5));
                    bindItem(icon, folderViews.get(cursor.getLong(1)), cursor);
                } else if (accelerate.equals(cursor.getString(8))) {
                    AccelerateWidget widget = (AccelerateWidget) getLayoutInflater().inflate(R.layout.accelerate_widget, workspace, false);
                    bindItem(widget, null, cursor);
                    // Grid type, icon loading and the tap that boosts through the shared
                    // accelerate manager are set after placement.
                    widget.gridType = GridType.Workspace;
                    widget.iconLoader.start(new CallbackDispatcher(widget, 0));
                    widget.setOnClickListener(v -> widget.boost(GlobalAppState.INSTANCE.getAccelerateManager()));
                }
            }
        }
        // Cleared only after both passes finish, which makes dragging possible again.
        workspaceLoading = false;
    }

    /** The icon of an app (a tap launches it and reports the launch, event 20, with its place) or of a shortcut (a tap starts its intent). */
    private BubbleTextView newIcon(Intent intent, String title, long screen, int cellX, int cellY) {
        BubbleTextView icon = new BubbleTextView(this, null);
        // A component marks an app. Without one, the icon shows only its title and a tap starts
        // the intent as it is.
        ComponentName app = intent != null ? intent.getComponent() : null;
        if (app != null) {
            icon.bindApp(new InstalledApp(app, title), GridType.Workspace);
            // The place names the page index of the screen id, computed once here: for example,
            // screen id 7 shown on page 2 gives screen_2.
            final LaunchInfo place = new LaunchInfo(app, "workspace", "screen_" + workspace.getPageIndexForScreenId(screen), cellX, cellY);
            icon.setOnClickListener(v -> {
                startActivity(intent);
                Statistics.sendEvent(20, 0, place);
            });
        } else {
            icon.setText(title);
            icon.setOnClickListener(v -> startActivity(intent));
        }
        return icon;
    }

    /** Puts the item's view in its folder's grid, or at its cell of its screen's grid; others are not shown. */
    private void bindItem(View view, Folder folder, Cursor cursor) {
        // A page below 0 means the screen is not loaded, and then a top-level item is not bound.
        int page = workspace.getPageIndexForScreenId(cursor.getLong(2));
        if (folder != null) {
            // Adds the view to the folder's content grid, then rearranges the folder's children.
            folder.content.addView(view);
            folder.rearrangeChildren(false);
        } else if (cursor.getLong(1) == -100 && page >= 0) {
            ((CellLayout) workspace.getChildAt(page)).placeItem(cursor.getInt(4), cursor.getInt(5), (BoundItem) view);
        } else {
            return;
        }
        // Only views actually placed are recorded, so the unbind covers exactly those; every view
        // passed here must be a BoundItem.
        boundItems.add((BoundItem) view);
    }

    /** The items bound go first (BindTask, b0_2 4), then the database's are bound again (b0_2 5). */
    public void rebindWorkspace() {
        // Set first, so no drag starts between the unbind and the moment bindItems clears the
        // flag.
        workspaceLoading = true;
        // Both steps are posted to the drag layer in this order, so the unbind runs before the
        // fresh bind.
        dragLayer.post(new b0_2(new BindTask(binding), 4));
        dragLayer.post(new b0_2(new PendingUpdate(this::bindItems), 5));
    }

    /** A package change can add or take apps of the workspace: it is bound again. */
    @Override
    public void onPackageChanged(String packageName) {
        rebindWorkspace();
    }

    @Override
    public void onPackageUpdated(String packageName) {
        rebindWorkspace();
    }

    @Override
    public void onPackageRemoved(String packageName) {
        rebindWorkspace();
    }

    /** A new app also reaches the new apps of all apps. */
    @Override
    public void onPackageAdded(String packageName) {
        rebindWorkspace();
        // Publishes true on the new-apps grid model's updates.
        allAppsRoot.newAppsGrid.model.updates.publish(Boolean.TRUE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The settings state is saved only while they are open; onCreate reopens them when the
        // bundle holds their key.
        if (settingsState.isOpen) {
            ((com.yandex.launches.settings.LauncherSettingsHost) settingsPanel).saveState(outState);
        }
        if (changeWallpaperController != null) {
            // Saved under WIDGET_STATE whenever the controller exists; restoring is gated by
            // shouldRestoreController.
            outState.putBundle(WIDGET_STATE, changeWallpaperController.getState().toBundle());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results so the manager can answer the request it made.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** The search engine chosen in the settings; Yandex when none is. */
    public SearchProvider createSearchProvider() {
        // Reads the engine preference; any value other than the two checked falls through to the
        // default provider.
        app.settings.SearchProvider engine = FlagHelper.getEnum(Preference.searchEnginePreference, app.settings.SearchProvider.class);
        if (engine == app.settings.SearchProvider.GOOGLE) {
            return new GoogleSearchProvider(this);
        } else if (engine == app.settings.SearchProvider.BING) {
            return new BingSearchProvider(this);
        }
        return new YandexSearchProvider(this, new ShortcutManager(), Prerender.Factory.NONE);
    }

    public boolean isInOverlay() {
        return inOverlay;
    }

    public void setOverlayMode(boolean overlay, int mode) {
        // The flag and the mode always change together.
        inOverlay = overlay;
        overlayMode = mode;
    }

    public void resetOverlayMode(boolean animate, Runnable onReset) {
        inOverlay = false;
        overlayMode = 0;
        // onReset runs synchronously, after both fields are cleared.
        if (onReset != null) {
            onReset.run();
        }
    }

    /** The overlay mode in force, 0 with none. */
    public int getUiState() {
        return overlayMode;
    }

    public void setWorkspaceVisible(boolean visible) {
        // INVISIBLE keeps the workspace's layout space while it is hidden.
        workspace.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public PermissionManager getPermissionManager() {
        return permissionManager;
    }

    /** Shows the dialog under the tag, unless one is shown under shownTag. */
    public void showDialog(DialogFragment dialog, String tag, String shownTag, boolean allowStateLoss) {
        FragmentManager fm = getSupportFragmentManager();
        // Any fragment under shownTag blocks the new dialog.
        if (fm.findFragmentByTag(shownTag) != null) {
            return;
        }
        // Committing with state loss allowed still works after the state is saved, where show()
        // would throw.
        if (allowStateLoss) {
            fm.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
        } else {
            dialog.show(fm, tag);
        }
    }

    /** Runs the scheduled action once the launcher is on screen. */
    public void runScheduledAction() {
        Runnable action = scheduledAction;
        // Before RESUMED nothing happens; onResume posts a LauncherAction while one is pending.
        if (action != null && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            // Cleared before running, so the action runs at most once, and one that schedules a
            // new action keeps it.
            scheduledAction = null;
            action.run();
        }
    }

    /** Opens the weather details over the workspace from the widget's rect, with their show transition. */
    public void openWeatherDetails(View widget) {
        // A second open while the details exist does nothing.
        if (weatherDetails != null) {
            return;
        }
        // The widget's rect in the window goes to the fragment as arguments. For example, a widget
        // at (40, 120) sized 600 by 200 passes x 40, y 120, width 600 and height 200.
        int[] location = new int[2];
        widget.getLocationInWindow(location);
        Bundle args = new Bundle();
        args.putInt("x", location[0]);
        args.putInt("y", location[1]);
        args.putInt("width", widget.getWidth());
        args.putInt("height", widget.getHeight());
        WeatherDetailsFragment fragment = new WeatherDetailsFragment();
        fragment.setArguments(args);
        weatherDetails = fragment;
        // commitNow gives the fragment its views before the pre-draw listener reads rootView.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment, "weather").commitNow();
        weather.updateSolver.onEvent(2);
        // The show animators are built just before the first draw, once the fragment is laid out.
        OneShotPreDrawListener.add(fragment.rootView, () -> {
            AnimatorSet show = new AnimatorSet();
            fragment.createShowAnimators(show, new ArrayList<>());
            show.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // When the show ends, its total duration in milliseconds is passed as an int.
                    fragment.onVisibilityChanged(true, (int) show.getTotalDuration());
                }
            });
            show.start();
        });
    }

    /** Closes the weather details with their hide transition. */
    public void closeWeatherDetails() {
        WeatherDetailsFragment fragment = weatherDetails;
        // Cleared first, so a new open can start while this one is still hiding.
        weatherDetails = null;
        // The workspace is shown again before the hide plays.
        setWorkspaceVisible(true);
        fragment.onHide(true, false);
        AnimatorSet hide = new AnimatorSet();
        fragment.createHideAnimators(hide);
        hide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The fragment is removed only after its hide, with state loss allowed because
                // that can come after the state is saved.
                getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        });
        hide.start();
    }

    /** Shows all apps as the package manager lists them, rising into place. */
    public boolean openAllApps() {
        // Attached with the current apps list on every open.
        allAppsRoot.attach(this, GlobalAppState.INSTANCE.categoryProvider, GlobalAppState.INSTANCE.appsRegistry.getApps());
        allAppsRoot.setVisibility(View.VISIBLE);
        // Starts one drag-layer height below its place, then slides to 0 over 250 ms: for example,
        // a 1920 px layer starts at translationY 1920.
        setOpenOffset(dragLayer.getHeight());
        allAppsRoot.animate().translationY(0.0f).setDuration(250).withEndAction(new AllAppsOffsetTask(this, 0.0f));
        // Always true, so a fling that opens all apps reports itself handled.
        return true;
    }

    public void closeAllApps() {
        // Cancelling also drops the rise's end action; the offset then goes back to 0.
        allAppsRoot.animate().cancel();
        allAppsRoot.setVisibility(View.GONE);
        setOpenOffset(0.0f);
    }

    @Override
    public void setOpenOffset(float offset) {
        allAppsRoot.setTranslationY(offset);
    }

    /** A drag (from all apps or the search) drops where the finger leaves the screen. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The children see the event first; the drop is handled afterwards, and only on finger-up.
        boolean handled = super.dispatchTouchEvent(event);
        // A drag is in progress while the workspace holds a drag view.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && workspace.dragView != null) {
            View dragged = workspace.dragView;
            // The dragged view's tag is the item when it is a model BoundItem; otherwise drop gets
            // null and returns false.
            DropTarget.DragObject dragObject = new DropTarget.DragObject(dragged.getTag() instanceof model.BoundItem ? (model.BoundItem) dragged.getTag() : null);
            boolean success = drop(dragObject.dragInfo, event.getX(), event.getY());
            // The drag source hears the outcome before the workspace ends the drag.
            if (workspace.dragSource != null) {
                workspace.dragSource.onDropCompleted(workspace, dragObject, false, success);
            }
            workspace.endDrag(success);
        }
        return handled;
    }

    /**
     * Drops an app or shortcut at the point: a folder under it takes it at its next free cell, else
     * it takes the cell under it on the page shown if that is free. The item placed is written to
     * the database; false when it found no place.
     */
    private boolean drop(model.BoundItem item, float x, float y) {
        // Only InstalledApp and IntentShortcut items carry an intent; any other item, or null,
        // fails the drop.
        Intent intent = item instanceof InstalledApp ? ((InstalledApp) item).getLaunchIntent() : item instanceof IntentShortcut ? ((IntentShortcut) item).intent : null;
        // The drop goes to the page on screen, which must be a cell grid.
        View shown = workspace.getChildAt(workspace.currentPage);
        if (intent == null || !(shown instanceof CellLayout)) {
            return false;
        }
        CellLayout page = (CellLayout) shown;
        int[] cell = new int[2];
        page.getLocationInWindow(cell);
        // Maps the point to a cell. For example, with the page at window x 0, width 1080 and
        // countX 4, x 700 gives floor(700 * 4 / 1080) = 2.
        cell[0] = (int) Math.floor((x - cell[0]) * page.countX / page.getWidth());
        cell[1] = (int) Math.floor((y - cell[1]) * page.countY / page.getHeight());
        // A point left of, above or past the grid misses. floor makes small negatives -1, where a
        // plain cast would round them to 0.
        if (cell[0] < 0 || cell[1] < 0 || cell[0] >= page.countX || cell[1] >= page.countY) {
            return false;
        }
        View under = null;
        // Scans every child and keeps the last one whose int[] tag equals the cell.
        for (int i = 0; i < page.getChildCount(); i++) {
            Object at = page.getChildAt(i).getTag();
            under = at instanceof int[] && java.util.Arrays.equals(cell, (int[]) at) ? page.getChildAt(i) : under;
        }
        // String.valueOf turns a null title into the text null.
        String title = String.valueOf(item instanceof InstalledApp ? ((InstalledApp) item).title : ((IntentShortcut) item).title);
        // Screen id at the index of the page on screen.
        long screen = workspace.screenIds.get(workspace.currentPage);
        BubbleTextView icon = newIcon(intent, title, screen, cell[0], cell[1]);
        // -100 is the top-level container; a folder drop replaces it with the folder's row id.
        long container = -100;
        if (under instanceof Folder) {
            Folder folder = (Folder) under;
            CellLayout content = folder.content;
            // Looks for the first free cell in row order over occupied[x][y]: for example, with
            // countX 3, free 4 is cell (1, 1).
            int free = 0;
            while (free < content.countX * content.countY && content.occupied[free % content.countX][free / content.countX]) {
                free++;
            }
            // A full folder rejects the drop.
            if (free == content.countX * content.countY) {
                return false;
            }
            // The target cell and the dragged icon are set on the folder before the commit.
            folder.targetCell = new int[] {free % content.countX, free / content.countX};
            folder.dragItem = icon;
            new CallbackAdapter(folder).commitDrop();
            // The folder's row is the one its bound view stands for.
            Workspace.ItemMatcher matcher = new CallbackDispatcher(folder, 0);
            for (int i = 0; i < folderViews.size(); i++) {
                // Each folder view is tested against the drag view. The key of the last match
                // becomes the container; with no match it stays -100.
                container = matcher.matchesItem(folderViews.valueAt(i), workspace.dragView, workspace) ? folderViews.keyAt(i) : container;
            }
            folders.get(container).contents.add(item.itemType == 0 ? new AppItem() : new ShortcutItem());
        } else if (page.occupied[cell[0]][cell[1]]) {
            return false;
        } else {
            page.placeItem(cell[0], cell[1], icon);
        }
        // Recorded as bound, so the next unbind covers it.
        boundItems.add(icon);
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("intent", intent.toUri(0));
        values.put("container", container);
        values.put("screen", screen);
        // The cell is read from the icon's int[] tag once it has been placed.
        values.put("cellX", ((int[]) icon.getTag())[0]);
        values.put("cellY", ((int[]) icon.getTag())[1]);
        values.put("itemType", item.itemType);
        // Written through the same favorites URI that bindItems reads, so the item comes back on
        // the next bind.
        getContentResolver().insert(Uri.parse("content://" + getPackageName() + ".settings/favorites"), values);
        return true;
    }

    /**
     * Back closes all apps, else pops a screen of the back stack, else closes an open search
     * overlay, else closes the weather details when they agree.
     */
    @Override
    public void onBackPressed() {
        // Open settings take back before everything else.
        if (settingsState.isOpen) {
            // Back leaves an open settings page for the main list, or else closes the settings.
            if (!settingsPanel.onBackPressed()) {
                closeSettings(true);
            }
        } else if (allAppsRoot.getVisibility() != View.GONE) {
            closeAllApps();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // Lets the activity pop its fragment back stack.
            super.onBackPressed();
        } else if (searchPanel.isOpened()) {
            // Logs the close with reason back, then closes the search animated.
            Statistics.logSearchClose("back");
            search.close(true);
        } else if (weatherDetails != null && weatherDetails.onBackPressed(false)) {
            closeWeatherDetails();
        }
    }

    /** The kept weather page stops its animations while the launcher is not seen. */
    @Override
    protected void onStop() {
        super.onStop();
        WeatherDetailsController page = HomescreenWidgetController.getCachedPage();
        // Only a cached page is stopped; with none, nothing happens.
        if (page != null) {
            new RuleDispatcher(16).accept(page);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        weather.updateSolver.onEvent(0);
        // A pending action is posted rather than run, so it runs after the resume has finished.
        if (scheduledAction != null) {
            dragLayer.post(new LauncherAction(this, 1));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        weather.updateSolver.onEvent(1);
    }

    /** Whether the search bar stands in the feed page's header. */
    public boolean isFeedShown() {
        return feedShown;
    }

    /** Whether items can be dragged: not while the workspace is loading. */
    public boolean isDraggingEnabled() {
        return !workspaceLoading;
    }

    /** Whether a drag can reach the workspace: it is there and shown. */
    public boolean isWorkspaceShown() {
        return workspace != null && workspace.isShown();
    }

    /** Lets the screen rotate again after a drag, at once or after a short delay. */
    public void unlockScreenOrientation(boolean immediately) {
        Runnable unlock = new Runnable() {
            @Override
            public void run() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        };
        // Without a drag layer to post to, the unlock runs at once; otherwise it runs 500 ms
        // later.
        if (immediately || dragLayer == null) {
            unlock.run();
        } else {
            dragLayer.postDelayed(unlock, 500);
        }
    }

    /** The workspace page on screen. */
    public int getCurrentWorkspaceScreen() {
        // 0 before the workspace exists.
        return workspace != null ? workspace.currentPage : 0;
    }

    /** Tells that a dropped item found no room on the screen (or on the dock). */
    public void showOutOfSpaceMessage(boolean dock) {
        Toast.makeText(this, dock ? R.string.out_of_space_dock : R.string.out_of_space, Toast.LENGTH_SHORT).show();
    }

    /**
     * The home screen views that move with the search panel: the workspace and, when asked for,
     * the search bar.
     */
    public List<View> getViewsMovingWithSearch(boolean withSearchBar) {
        List<View> views = new ArrayList<>();
        // Missing views are left out, so the list can be empty.
        if (workspace != null) {
            views.add(workspace);
        }
        if (withSearchBar && quickSearchBox != null) {
            views.add(quickSearchBox);
        }
        return views;
    }

    /** Places the search bar as the search settings say, when the launcher shows one. */
    public void refreshSearch(boolean animate) {
        View searchBar = quickSearchBox;
        if (searchBar != null) {
            // Binds with the shared search config, so the bar reflects the settings as they stand
            // at this call.
            SearchViewBinder.bind(searchBar, SearchConfig.INSTANCE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onCreate.
        Statistics.instance.endOfDayListeners.remove(dailyStats);
        WeatherDetailsController page = HomescreenWidgetController.getCachedPage();
        if (page != null) {
            // The cached weather page is reset, unsubscribed from weather updates and dropped from
            // the cache.
            WeatherCallbacks.resetRuleA.accept(page);
            weather.listeners.remove(page);
            HomescreenWidgetController.setPageCache(null);
        }
        if (changeWallpaperController != null) {
            // Ends any wallpaper animation still running as the activity goes.
            changeWallpaperController.forceFinishAnimations();
        }
        // Clears the holder only if a newer launcher has not replaced it.
        if (PermissionManager.PermissionManagerHolder.INSTANCE == permissionManager) {
            PermissionManager.PermissionManagerHolder.INSTANCE = null;
        }
        ActivityTracker.instance.transitionListeners.remove(activityListener);
        PackageChangedReceiver.INSTANCE.removeListener(this);
        Preference.iconPackage.removeListener(iconPackListener);
        // The binding ends with the launcher: its items are unbound.
        androidx.room.b_2.d.finishBinding(binding);
        // The same guard as for the permission holder: a newer instance stays.
        if (instance == this) {
            instance = null;
        }
    }
}
