/*
 * Holds launcher-wide settings: a search-provider list read from flags, observer lists for change
 * callbacks, and a receiver that turns the minus-one page on or off from a broadcast. Static
 * helpers build the first workspace. One merges a themed layout into the current database content.
 * The other imports or loads a workspace, merges a layout into it, adds the accelerate widget
 * once, and prunes empty screens. Other static helpers run first-run actions: a wallpaper reset,
 * an app launch, a configured activity and a configured broadcast. The constructor registers the
 * receiver and loads the search config once.
 */
package app.settings;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherProvider;
import com.yandex.launches.R;
import com.yandex.launches.intentchooser.IntentChooserUtils;
import com.yandex.launches.statistics.Statistics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import accelerate.AccelerateWidgetConfigurator;
import app.layout.GridProfile;
import app.layout.GridType;
import app.prefs.FlagHelper;
import app.prefs.Preference;
import appwidgets.AppWidgetInfo;
import resources.ResourceValue;
import app.core.GlobalAppState;
import experiments.ExperimentManager;
import grid.GridProfiles;
import importer.HomeDescriptor;
import importer.HomeImporter;
import importer.KnownHomes;
import injection.AppComponent;
import merge.CustomMerger;
import merge.MergeMode;
import merge.PreferredSlotMerger;
import merge.SimpleMerger;
import merge.WorkspaceMerger;
import themes.ThemeHelper;
import app.util.ObserverList;
import utils.Logger;
import utils.StringUtils;
import workspace.ContentItem;
import workspace.DatabaseContent;
import workspace.LauncherInfo;
import workspace.WorkspaceLoadRequest;
import zen.ZenController;

public class LauncherConfig {
    public static final Logger log = new Logger("LauncherConfiguration");
    public final ObserverList<SearchEngineListener> searchEngineListeners;
    public final ObserverList<ChangeCallback> switchListeners;
    public final ObserverList<MinusOneListener> minusOneListeners;
    /**
     * loadSearchConfig refills this same list object in place, so code holding a reference to it
     * sees the new entries.
     */
    public List<SearchProvider> searchEngines;

    public LauncherConfig(Context context) {
        searchEngineListeners = new ObserverList<>();
        switchListeners = new ObserverList<>();
        minusOneListeners = new ObserverList<>();
        searchEngines = new ArrayList<>();
        // Registered as exported, so ZEN_SWITCHED broadcasts sent by other packages are delivered
        // too.
        ContextCompat.registerReceiver(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ZenController zenController;
                // The receiver acts only while a Launcher instance with a zen controller exists;
                // otherwise the broadcast is dropped and the flag is left alone. A missing extra
                // counts as false.
                Launcher launcher = Launcher.instance;
                if(launcher != null) {
                    zenController = launcher.zenController;
                } else {
                    zenController = null;
                }
                if(zenController != null && "com.yandex.launches.action.ZEN_SWITCHED".equals(intent.getAction())) {
                    setMinusOneEnabled(zenController, intent.getBooleanExtra("com.yandex.launches.action.ZEN_SWITCHED.EXTRA", false));
                }
            }
        }, new IntentFilter("com.yandex.launches.action.ZEN_SWITCHED"), ContextCompat.RECEIVER_EXPORTED);
        // Fills searchEngines at construction; the returned change flag is not used here.
        loadSearchConfig();
    }

    public static LauncherConfig getInstance(Context context){
        return AppComponent.get(context).launcherConfig;
    }

    public static long getDelay() {
        return FlagHelper.getLong(Preference.zenLoginAccountUid);
    }

    public static boolean isMinusOneEnabled() {
        return FlagHelper.getBoolean(Preference.zenEnabled);
    }


    /**
     * Picks a layout by grid size. The 5x5 preferred layout is used when both dimensions are at
     * least 5, then the 4x4 preferred layout when both are at least 4, then the default layout.
     * For example, a 5x4 grid skips the 5x5 check and gets the 4x4 preferred layout. With no
     * layout it returns null. Otherwise the current database content is read and a ReplaceMerger
     * produces new merged content.
     */
    public static DatabaseContent buildMergedWorkspace(Context context, LauncherProvider launcherProvider) {
        WorkspaceConfig config = new WorkspaceConfig();

        // The theme fills the config fields for the HOME_MERGE_WORKSPACE key; any field it does
        // not set stays null or false, which steers the choices below.
        ThemeHelper.apply(null, "HOME_MERGE_WORKSPACE", config);

        GridProfile profile = GridProfiles.get(GridType.Workspace);
        ResourceValue layout = null;
        int width = profile.columns;
        int height = profile.rows;
        if (width >= 5 && height >= 5) {
            layout = config.layout5x5Preferred;
        }
        // Also runs when the grid is 5x5 or larger but the theme gave no 5x5 preferred layout, so
        // a large grid falls back to the 4x4 preferred layout.
        if (layout == null && width >= 4 && height >= 4) {
            layout = config.layout4x4Preferred;
        }
        if (layout == null) {
            layout = config.defaultLayout;
        }
        if (layout == null) {
            return null;
        }

        DatabaseContent prevContent = new DatabaseContent();
        prevContent.load(launcherProvider.getOpenHelper().getReadableDatabase(), null);

        androidx.room.ReplaceMerger merger = new androidx.room.ReplaceMerger(context);
        return merger.mergeAsNew(prevContent, layout);
    }

    /**
     * Builds the first workspace. When the themed config marks a workspace and the "intro.import"
     * experiment is non-zero, it tries to import another home screen's layout. If that is skipped
     * or yields nothing, it loads the default workspace. It then merges the themed layout by merge
     * mode, adds the accelerate widget after a successful import, and drops screens with no
     * desktop items. Finally it reports event 123 with the import result and returns the content,
     * or null if even the default load fails.
     */
    public static DatabaseContent importWorkspace(Context context, List<AppWidgetInfo> mAppWidgets) {
        GridType gridType = GridType.Workspace;

        // Stays 0 unless import produced content. It gates the widget step and is the value
        // reported at the end.
        int result = 0;
        DatabaseContent content = null;

        WorkspaceConfig config = new WorkspaceConfig();
        ThemeHelper.apply(null, "HOME_MERGE_WORKSPACE", config);

        if (config.workspaceFound) {
            ExperimentManager authManager = GlobalAppState.INSTANCE.experimentManager;
            if (authManager != null && authManager.getInt("intro.import", 0) != 0) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");

                // pick the home screen to import from
                List<String> homes = IntentChooserUtils.getLauncherPackages(context, false);
                // Source home choice: if no other home is installed, sourceHome is null. If
                // exactly one is installed, that one is used. With several, the current default
                // home is used, or the system home if this launcher is itself the default. With no
                // default set, the last chosen home is used, falling back to the system home if
                // that is this launcher's own package literal below.
                String sourceHome;
                if (homes.size() == 0) {
                    Logger.log(Log.DEBUG, HomeImporter.logger.tag, "No other HOME installed", null, null);
                    sourceHome = null;
                } else {
                    for (String home : homes) {
                        Logger.log(Log.DEBUG, HomeImporter.logger.tag, "Installed HOME: %s", home, null);
                    }
                    if (homes.size() == 1) {
                        Logger importLogger = HomeImporter.logger;
                        Object onlyHome = homes.get(0);
                        Logger.log(Log.DEBUG, importLogger.tag, "One other HOME installed: %s", onlyHome, null);
                        sourceHome = homes.get(0);
                    } else if (!StringUtils.isEmpty(IntentChooserUtils.getHomePackage(context))) {
                        if (IntentChooserUtils.isSelfDefaultHome(context)) {
                            Logger.log(Log.DEBUG, HomeImporter.logger.tag, "Acme is default HOME", null, null);
                            sourceHome = LauncherProvider.getSystemHome(context);
                        } else {
                            sourceHome = IntentChooserUtils.getHomePackage(context);
                            Logger.log(Log.DEBUG, HomeImporter.logger.tag, "%s HOME is default, so choose it for import", sourceHome, null);
                        }
                    } else {
                        Logger importLogger = HomeImporter.logger;
                        Logger.log(Log.DEBUG, importLogger.tag, "No default home set", null, null);
                        sourceHome = IntentChooserUtils.getLastChosenHome(context);
                        Logger.log(Log.DEBUG, importLogger.tag, "getLastChosenHome %s", sourceHome, null);
                        app.guard.LauncherGuard.check(context);
                        if (!kotlin.jvm.internal.Intrinsics.areEqual("com.yandex.launches", sourceHome)) {
                            Logger.log(Log.DEBUG, importLogger.tag, "getLastChosenHome %s is preffered package", sourceHome, null);
                        } else {
                            sourceHome = LauncherProvider.getSystemHome(context);
                        }
                    }
                }

                // Only known home descriptors whose package equals sourceHome are passed to the
                // importer, and only the first LauncherInfo it returns is used.
                ArrayList<HomeDescriptor> suitable = new ArrayList<>();
                for (HomeDescriptor nh : KnownHomes.all) {
                    if (kotlin.jvm.internal.Intrinsics.areEqual(nh.packageName, sourceHome)) {
                        suitable.add(nh);
                    }
                }

                LauncherInfo info = kotlin.collections.CollectionsKt.firstOrNull(HomeImporter.importFrom(context, suitable, false));
                if (info != null) {
                    content = info.content;
                }
                result = content != null ? 1 : 0;
            }
        }

        if (content == null) {
            // The default load runs with the given widget list; if it also returns null the whole
            // method returns null, and no statistics event is reported.
            content = LauncherProvider.loadWorkspace(new WorkspaceLoadRequest(context, null, mAppWidgets, GlobalAppState.INSTANCE.experimentManager, 0L));

            if (content == null) {
                return null;
            }
        }

        // merge layout
        GridProfile profile = GridProfiles.get(gridType);
        // Unlike buildMergedWorkspace, only layout5x5 or layout4x4 is used, with no default
        // fallback. A 5x4 grid therefore uses layout4x4, and a null choice skips merging.
        ResourceValue layout = profile.columns >= 5 && profile.rows >= 5 ? config.layout5x5 : config.layout4x4;
        MergeMode method = config.mergeMode;
        if (method != null && layout != null) {
            WorkspaceMerger merger = null;
            // The mode ordinal selects the merger: 0 simple, 1 preferred slot, 2 custom, 3
            // replace.
            switch (method.ordinal()) {
                case 0:
                    merger = new SimpleMerger(context, profile);
                    break;
                case 1:
                    merger = new PreferredSlotMerger(context, profile);
                    break;
                case 2:
                    merger = new CustomMerger(context, profile);
                    break;
                case 3:
                    merger = new androidx.room.ReplaceMerger(context);
                    break;
            }

            // any other mode leaves the workspace unmerged
            if (merger != null) {
                // A merge exception is only logged; the content still goes on to the widget step
                // and screen pruning.
                try {
                    merger.merge(content, layout);
                } catch (Exception e) {
                    Logger.log(Log.ERROR, log.tag, "Failed merge workspace", null, null);
                }
            }
        }

        if (result != 0) {
            GlobalAppState app = GlobalAppState.INSTANCE;
            // The configurator is created lazily under initLock, so concurrent callers end up
            // sharing one instance.
            synchronized (app.initLock) {
                if (app.accelerateConfigurator == null) {
                    Logger.log(Log.DEBUG, GlobalAppState.LOG2.tag, "init accelerateWidgetConfigurator", null, null);
                    app.accelerateConfigurator = new AccelerateWidgetConfigurator(app.context);
                }
            }
            AccelerateWidgetConfigurator helper = app.accelerateConfigurator;

            // The acc_widget_was_added preference limits the insertion to one success. If the
            // widget is already on the imported workspace, nothing is added and the flag stays
            // unset.
            if (!helper.prefs.getBoolean("acc_widget_was_added", false)) {
                // ContentItem.widgetProvider is compared against this flattened component name,
                // built from this app's package and the widget class.
                String accWidgetClassName = new ComponentName(helper.context.getPackageName(), AccelerateWidgetConfigurator.widgetClass.getCanonicalName()).flattenToString();

                // already placed on the imported workspace?
                boolean widgetFound = false;
                for (ContentItem item : content.items) {
                    if (item.widgetProvider != null && item.widgetProvider.equals(accWidgetClassName)) {
                        widgetFound = true;
                        break;
                    }
                }

                if (!widgetFound) {
                    // add acc widget

                    GridProfile widgetProfile = GridProfiles.get(GridType.Workspace);

                    ResourceValue accWidgetLayout = null;
                    if (widgetProfile.columns >= 5 && widgetProfile.rows >= 5) {
                        accWidgetLayout = ResourceValue.from(helper.context, R.xml.accelerate_widget_prefered_workspace_config_5x5);
                    } else {
                        accWidgetLayout = ResourceValue.from(helper.context, R.xml.accelerate_widget_prefered_workspace_config_4x4);
                    }

                    // The flag is written and event 194 reported only after the merge succeeds. An
                    // exception leaves the flag false, so a later import can try again.
                    try {
                        PreferredSlotMerger merger = new PreferredSlotMerger(helper.context, widgetProfile);
                        merger.merge(content, accWidgetLayout);
                        helper.prefs.edit().putBoolean("acc_widget_was_added", true).apply();

                        Statistics.reportEvent(194, 0, null);
                    } catch (Exception e) {
                        Logger.log(Log.ERROR, helper.logger.tag, "Failed merge workspace", null, null);
                    }
                }
            }
        }

        // drop screens that hold no desktop item
        for (int index = content.screens.size() - 1; index >= 0; index--) {
            // Iterating from the end lets remove(index) run without skipping a screen. A screen
            // with a null id is always removed. Only items whose container is -100 keep a screen;
            // items in other containers on that screen do not.
            Long screenId = content.screens.get(index).id;
            boolean empty = true;
            if (screenId != null) {
                long id = screenId;
                for (int j = content.items.size() - 1; j >= 0; j--) {
                    ContentItem item = content.items.get(j);
                    Integer screen = item.screen;
                    // The Integer screen value widens to long for the comparison with the screen
                    // id.
                    if (screen != null && screen.intValue() == id) {
                        Integer container = item.container;
                        if (container != null && container.intValue() == -100) {
                            empty = false;
                            break;
                        }
                    }
                }
            }
            if (empty) {
                content.screens.remove(index);
            }
        }

        // Reported whether or not an import happened: 1 when imported content was used, otherwise
        // 0.
        Statistics.reportEvent(123, result, null);

        return content;
    }

    /**
     * Optionally clears the wallpaper, then launches the configured app, starts the configured
     * activity and sends the configured broadcast, in that order. An IOException from the
     * wallpaper clear is logged and the other steps still run. A RuntimeException in the other
     * steps stops the ones after it and is only logged.
     */
    public static void runFirstRun(Context context) {
        if (FlagHelper.getBoolean(Preference.resetToDefaultWallpaper)) {
            try {
                WallpaperManager.getInstance(context).clear();
            } catch (IOException ex) {
                log.error(ex.toString());
            }
        }

        try {
            String packageName = FlagHelper.getString(Preference.firstRunAppPackage);
            // An empty package name or a null context skips the launch; a package without a launch
            // intent is skipped without a log.
            if (!StringUtils.isEmpty(packageName) && context != null) {
                PackageManager manager = context.getPackageManager();
                Intent i = manager.getLaunchIntentForPackage(packageName);

                if (i != null) {
                    log.debug("Run App -> start activity: " + i);
                    context.startActivity(i);
                }
            }

            startConfiguredActivity(context);
            sendConfiguredBroadcast(context);
        } catch (RuntimeException ex) {
            Logger.log(Log.ERROR, log.tag, "process first run exception", null, null);
        }
    }

    /**
     * Builds an intent from the first-run action, its optional flags and its categories. If no
     * activity resolves it, it logs a warning and returns instead of letting startActivity throw.
     */
    public static void startConfiguredActivity(Context context) {
        String action = FlagHelper.getString(Preference.firstRunStartAction);

        if (!StringUtils.isEmpty(action) && context != null) {
            Integer flags = FlagHelper.getInteger(Preference.firstRunExecFlags);
            String[] categories = FlagHelper.getStringArray(Preference.firstRunStartCategories);

            Intent i = new Intent();
            i.setAction(action);

            if (flags != null) {
                i.addFlags(flags);
            }

            // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called on a Context that is
            // not an Activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (categories != null) {
                for (String category : categories) {
                    i.addCategory(category);
                }
            }

            PackageManager manager = context.getPackageManager();
            if (i.resolveActivity(manager) == null) {
                log.warn("Can't resolve activity: " + i);
                return;
            }

            context.startActivity(i);
        }
    }

    /**
     * Sends nothing when the configured action is empty or the context is null.
     */
    public static void sendConfiguredBroadcast(Context context) {
        String action = FlagHelper.getString(Preference.firstRunBroadcastAction);

        if (!StringUtils.isEmpty(action) && context != null) {
            Integer flags = FlagHelper.getInteger(Preference.firstRunBroadcastFlags);
            String permission = FlagHelper.getString(Preference.firstRunBroadcastPermission);

            Intent i = new Intent();
            i.setAction(action);

            if (flags != null) {
                i.addFlags(flags);
            }

            // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach apps in the stopped state,
            // which receivers otherwise skip.
            i.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

            log.debug("Send broadcast: " + i + " with permission " + permission);

            // With a permission set, only receivers holding that permission get the broadcast.
            if (permission != null) {
                context.sendBroadcast(i, permission);
            } else {
                context.sendBroadcast(i);
            }
        }
    }

    /**
     * Returns true only when the flag array differs from the current list under List.equals, which
     * compares element by element. A missing array counts as empty, so a list that had entries is
     * cleared and true is returned.
     */
    public final boolean loadSearchConfig() {
        SearchProvider[] engines = FlagHelper.getArray(Preference.searchEngines, SearchProvider.class);
        // Arrays.asList gives a fixed-size view, but it is only copied through addAll, so
        // searchEngines itself stays resizable.
        List<SearchProvider> enginesList = engines == null ? new ArrayList<SearchProvider>() : Arrays.asList(engines);

        boolean pendingUpdates = false;

        if (!searchEngines.equals(enginesList)) {
            searchEngines.clear();
            searchEngines.addAll(enginesList);
            pendingUpdates = true;
        }

        log.debug("loadSearchConfig searchEngines=" + searchEngines);

        return pendingUpdates;
    }

    /**
     * The flag is stored first, so listeners and zenController.update read the new value.
     * Listeners are called even when the value did not change.
     */
    public void setMinusOneEnabled(final ZenController zenController, boolean enabled) {
        log.debug("setMinusOneEnabled enabled=" + enabled);
        FlagHelper.setBoolean(Preference.zenEnabled, enabled);

        for (MinusOneListener mMinusOneChangedListener : minusOneListeners) {
            mMinusOneChangedListener.onMinusOneChanged(enabled);
        }

        if (zenController != null) {
            zenController.update();
        }
    }

    public interface SearchEngineListener {
        void onSearchEngineChanged(SearchProvider engine);
    }

    public interface MinusOneListener {
        void onMinusOneChanged(boolean enabled);
    }

    public interface ChangeCallback {
        void onChanged();
    }

    /**
     * Plain holder that ThemeHelper.apply fills. buildMergedWorkspace reads the preferred and
     * default layouts. importWorkspace reads workspaceFound, mergeMode, layout5x5 and layout4x4.
     */
    public static class WorkspaceConfig {

        public MergeMode mergeMode;

        public ResourceValue layout5x5;

        @Deprecated
        public boolean workspaceFound;

        public ResourceValue defaultLayout;

        public ResourceValue layout4x4Preferred;

        public ResourceValue layout5x5Preferred;

        public ResourceValue layout4x4;

    }

}
