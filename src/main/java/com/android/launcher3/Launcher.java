package com.android.launcher3;

import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.yandex.launches.R;
import com.yandex.launches.search.OpenAnimatorDelegate;
import com.yandex.launches.search.Search;
import com.yandex.launches.search.SearchRootView;
import com.yandex.launches.search.YandexQuickSearchBox;
import com.yandex.launches.viewlib.InsettableFrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.core.GlobalAppState;
import app.prefs.FlagHelper;
import app.prefs.Preference;
import changewallpaper.ChangeWallpaperController;
import home.WidgetHostView;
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
import utils.Logger;
import wallpaper.WallpaperController;

/**
 * The home activity. Its drag layer holds the workspace and the parts that open over it. Where the
 * app has its wallpaper controller, the launcher builds the change-wallpaper widget's controller,
 * and the workspace shows the widget once it is placed.
 */
public class Launcher extends AppCompatActivity {
    static final String WIDGET_STATE = "ChangeWallpaperController.active_widget_state";

    public static final Logger LOGGER = new Logger("Launcher");

    /** The launcher on screen, if any. */
    public static Launcher h2;

    public InsettableFrameLayout dragLayer;
    public Workspace workspace;
    /** Set while a screen (the search or weather details) is open over the workspace. */
    public boolean inOverlay;
    /** The search bar on the home screen, if the layout has one. */
    public YandexQuickSearchBox h0;
    /** Set while the activity is paused (another app or screen is in front). */
    public boolean z0;
    /** Set while the feed page is on screen; the search bar then stands in its header. */
    public boolean feedShown;
    /** Set while the workspace is being loaded; no drag can start meanwhile. */
    public boolean workspaceLoading;
    /** The search overlay's host and the panel that shows it over the home screen. */
    public Search search;
    public SearchPanelController searchPanel;
    public PermissionManagerImpl permissionManager;
    public ChangeWallpaperController changeWallpaperController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before the layout: the search root takes the manager when it is inflated.
        permissionManager = new PermissionManagerImpl(this);
        PermissionManager.PermissionManagerHolder.INSTANCE = permissionManager;
        setContentView(R.layout.launcher);
        dragLayer = findViewById(R.id.drag_layer);
        workspace = findViewById(R.id.workspace);
        h0 = findViewById(R.id.quick_search_box);
        SearchRootView searchRoot = findViewById(R.id.search_root);
        search = new Search(searchRoot);
        searchRoot.setOpenAnimatorDelegate(new OpenAnimatorDelegate(searchRoot));
        searchRoot.setSearchProvider(createSearchProvider(), true);
        searchPanel = new SearchPanelController(search);
        // The search opens on a tap on the search bar, or on a downward swipe over the home screen.
        h0.setOnClickListener(v -> searchPanel.open(true));
        final GestureDetector swipes = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                return velocityY > Math.abs(velocityX) && searchPanel.open(true);
            }
        });
        workspace.setOnTouchListener((v, event) -> swipes.onTouchEvent(event));
        h2 = this;
        WallpaperController wallpapers = GlobalAppState.INSTANCE.diagnostics;
        if (wallpapers != null) {
            changeWallpaperController = new ChangeWallpaperController(this, wallpapers);
            if (savedInstanceState != null && ChangeWallpaperController.shouldRestoreController(savedInstanceState)) {
                changeWallpaperController.restoreFromBundle(savedInstanceState);
            }
            if (FlagHelper.getBoolean(Preference.wallpaperWidgetPlaced)) {
                workspace.addView(new WidgetHostView(this, getLayoutInflater().inflate(R.layout.change_wallpaper_widget, workspace, false),
                        new Point(0, 0)), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (changeWallpaperController != null) {
            outState.putBundle(WIDGET_STATE, changeWallpaperController.getState().toBundle());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** The search engine chosen in the settings; Yandex when none is. */
    public SearchProvider createSearchProvider() {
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

    @Override
    protected void onResume() {
        super.onResume();
        z0 = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        z0 = true;
    }

    /** Whether the search bar stands in the feed page's header. */
    public boolean d2() {
        return feedShown;
    }

    /** Whether items can be dragged: not while the workspace is loading. */
    public boolean e2() {
        return !workspaceLoading;
    }

    /** Whether a drag can reach the workspace: it is there and shown. */
    public boolean Z1() {
        return workspace != null && workspace.isShown();
    }

    /** Lets the screen rotate again after a drag, at once or after a short delay. */
    public void i3(boolean immediately) {
        Runnable unlock = new Runnable() {
            @Override
            public void run() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        };
        if (immediately || dragLayer == null) {
            unlock.run();
        } else {
            dragLayer.postDelayed(unlock, 500);
        }
    }

    /** The workspace page on screen. */
    public int I1() {
        return workspace != null ? workspace.currentPage : 0;
    }

    /** Tells that a dropped item found no room on the screen (or on the dock). */
    public void N2(boolean dock) {
        Toast.makeText(this, dock ? R.string.out_of_space_dock : R.string.out_of_space, Toast.LENGTH_SHORT).show();
    }

    /**
     * The home screen views that move with the search panel: the workspace and, when asked for,
     * the search bar.
     */
    public List<View> D1(boolean withSearchBar) {
        List<View> views = new ArrayList<>();
        if (workspace != null) {
            views.add(workspace);
        }
        if (withSearchBar && h0 != null) {
            views.add(h0);
        }
        return views;
    }

    /** Places the search bar as the search settings say, when the launcher shows one. */
    public void refreshSearch(boolean animate) {
        View searchBar = dragLayer.findViewById(R.id.search_bar);
        if (searchBar != null) {
            SearchViewBinder.bind(searchBar, SearchConfig.INSTANCE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (changeWallpaperController != null) {
            changeWallpaperController.forceFinishAnimations();
        }
        if (PermissionManager.PermissionManagerHolder.INSTANCE == permissionManager) {
            PermissionManager.PermissionManagerHolder.INSTANCE = null;
        }
        if (h2 == this) {
            h2 = null;
        }
    }
}
