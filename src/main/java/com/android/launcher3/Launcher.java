package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.LongSparseArray;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.OneShotPreDrawListener;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.adapters.AppItem;
import app.adapters.DailyStatsListener;
import app.adapters.LauncherAction;
import app.core.GlobalAppState;
import app.home.RuleDispatcher;
import app.home.WeatherCallbacks;

import com.yandex.launches.R;
import com.yandex.launches.common.weather.WeatherProvider;
import com.yandex.launches.rating.RatingHost;
import com.yandex.launches.statistics.Statistics;
import com.yandex.launches.viewlib.InsettableFrameLayout;
import com.yandex.launches.widget.weather.HomescreenWidgetController;
import com.yandex.launches.widget.weather.WeatherDetailsController;
import com.yandex.launches.widget.weather.WeatherDetailsFragment;

import java.util.ArrayList;
import java.util.List;

import permissions.PermissionManager;

/**
 * The home activity. Its drag layer holds the workspace, the weather widget and the parts that
 * open over them. It reports the day's statistics at each day's end.
 */
public class Launcher extends AppCompatActivity {

    /** The launcher on screen, if any. */
    public static Launcher h2;
    /** The folders of the home screen by id, as loaded from the launcher's database. */
    public static final LongSparseArray<FolderInfo> folders = new LongSparseArray<>();

    public InsettableFrameLayout dragLayer;
    public Workspace workspace;
    /** Set while a screen (the search or weather details) is open over the workspace. */
    public boolean inOverlay;
    public int overlayMode;
    public RatingHost rateController;
    public PermissionManager permissionManager;
    public DailyStatsListener dailyStats;
    public WeatherProvider weather;
    /** Run by LauncherAction while the launcher is on screen. */
    public Runnable scheduledAction;
    public WeatherDetailsFragment weatherDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        dragLayer = findViewById(R.id.drag_layer);
        workspace = findViewById(R.id.workspace);
        h2 = this;
        loadWorkspace();
        rateController = GlobalAppState.INSTANCE.ratingManager;
        permissionManager = new PermissionManager(this);
        dailyStats = new DailyStatsListener(this);
        Statistics.instance.endOfDayListeners.add(dailyStats, false, "Launcher");
        weather = GlobalAppState.INSTANCE.getWeatherProvider();
        HomescreenWidgetController widgets = GlobalAppState.INSTANCE.getWidgetController();
        widgets.pageCallback = dailyStats;
        widgets.bind(this, findViewById(R.id.weather_widget));
    }

    /** The screens, and the folders with their apps and shortcuts, from the launcher's database. */
    private void loadWorkspace() {
        Uri content = Uri.parse("content://" + getPackageName() + ".settings");
        try (Cursor screens = getContentResolver().query(Uri.withAppendedPath(content, "workspaceScreens"),
                new String[] {"_id"}, null, null, "screenRank")) {
            while (screens.moveToNext()) {
                workspace.addScreen(screens.getLong(0));
            }
        }
        folders.clear();
        List<long[]> items = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(Uri.withAppendedPath(content, "favorites"),
                new String[] {"_id", "container", "screen", "itemType"}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                long[] item = {cursor.getLong(0), cursor.getLong(1), cursor.getLong(2), cursor.getLong(3)};
                if (item[3] == 2) {
                    folders.put(item[0], new FolderInfo(item[1], item[2]));
                }
                items.add(item);
            }
        }
        for (long[] item : items) {
            FolderInfo folder = folders.get(item[1]);
            if (folder != null) {
                folder.contents.add(item[3] == 0 ? new AppItem() : new ShortcutItem());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        weather.updateSolver.onEvent(0);
        if (scheduledAction != null) {
            dragLayer.post(new LauncherAction(this, 1));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        weather.updateSolver.onEvent(1);
    }

    public boolean isInOverlay() {
        return inOverlay;
    }

    public void setOverlayMode(boolean overlay, int mode) {
        inOverlay = overlay;
        overlayMode = mode;
    }

    public void resetOverlayMode(boolean animate, Runnable onReset) {
        inOverlay = false;
        overlayMode = 0;
        if (onReset != null) {
            onReset.run();
        }
    }

    /** The overlay mode in force, 0 with none. */
    public int getUiState() {
        return overlayMode;
    }

    public void setWorkspaceVisible(boolean visible) {
        workspace.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public PermissionManager getPermissionManager() {
        return permissionManager;
    }

    /** Shows the dialog under the tag, unless one is shown under shownTag. */
    public void showDialog(DialogFragment dialog, String tag, String shownTag, boolean allowStateLoss) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag(shownTag) != null) {
            return;
        }
        if (allowStateLoss) {
            fm.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
        } else {
            dialog.show(fm, tag);
        }
    }

    /** Runs the scheduled action once the launcher is on screen. */
    public void runScheduledAction() {
        Runnable action = scheduledAction;
        if (action != null && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            scheduledAction = null;
            action.run();
        }
    }

    /** Opens the weather details over the workspace from the widget's rect, with their show transition. */
    public void openWeatherDetails(View widget) {
        if (weatherDetails != null) {
            return;
        }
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
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment, "weather").commitNow();
        weather.updateSolver.onEvent(2);
        OneShotPreDrawListener.add(fragment.rootView, () -> {
            AnimatorSet show = new AnimatorSet();
            fragment.createShowAnimators(show, new ArrayList<>());
            show.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    fragment.onVisibilityChanged(true, (int) show.getTotalDuration());
                }
            });
            show.start();
        });
    }

    /** Closes the weather details with their hide transition. */
    public void closeWeatherDetails() {
        WeatherDetailsFragment fragment = weatherDetails;
        weatherDetails = null;
        setWorkspaceVisible(true);
        fragment.onHide(true, false);
        AnimatorSet hide = new AnimatorSet();
        fragment.createHideAnimators(hide);
        hide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        });
        hide.start();
    }

    /** Back pops a screen of the back stack, else closes the weather details when they agree. */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else if (weatherDetails != null && weatherDetails.onBackPressed(false)) {
            closeWeatherDetails();
        }
    }

    /** The kept weather page stops its animations while the launcher is not seen. */
    @Override
    protected void onStop() {
        super.onStop();
        WeatherDetailsController page = HomescreenWidgetController.getCachedPage();
        if (page != null) {
            new RuleDispatcher(16).accept(page);
        }
    }

    /** The kept weather page is bound to this launcher: it is reset and dropped with it. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Statistics.instance.endOfDayListeners.remove(dailyStats);
        WeatherDetailsController page = HomescreenWidgetController.getCachedPage();
        if (page != null) {
            WeatherCallbacks.resetRuleA.accept(page);
            weather.listeners.remove(page);
            HomescreenWidgetController.setPageCache(null);
        }
        if (h2 == this) {
            h2 = null;
        }
    }
}
