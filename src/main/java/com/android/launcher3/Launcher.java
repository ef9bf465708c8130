package com.android.launcher3;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.yandex.launches.R;
import com.yandex.launches.search.YandexQuickSearchBox;
import com.yandex.launches.viewlib.InsettableFrameLayout;

import java.util.ArrayList;
import java.util.List;

import permissions.PermissionList;
import permissions.PermissionManager;
import permissions.PermissionManagerImpl;

import utils.Logger;
import search.SearchConfig;
import search.SearchViewBinder;

/**
 * The home activity. Its drag layer holds the workspace and the parts that open over it.
 */
public class Launcher extends AppCompatActivity {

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        dragLayer = findViewById(R.id.drag_layer);
        workspace = findViewById(R.id.workspace);
        h0 = findViewById(R.id.quick_search_box);
        h2 = this;
    }

    public boolean isInOverlay() {
        return inOverlay;
    }

    /** The permission manager's listeners hear how the request ended. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ((PermissionManagerImpl) PermissionManager.PermissionManagerHolder.INSTANCE).onRequestResult(new PermissionList(permissions));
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
        if (h2 == this) {
            h2 = null;
        }
    }
}
