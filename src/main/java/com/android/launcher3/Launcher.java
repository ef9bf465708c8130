package com.android.launcher3;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.yandex.launches.R;
import com.yandex.launches.search.Search;
import com.yandex.launches.viewlib.InsettableFrameLayout;

import app.core.GlobalAppState;
import app.prefs.FlagHelper;
import app.prefs.Preference;
import changewallpaper.ChangeWallpaperController;
import home.WidgetHostView;
import permissions.PermissionManager;
import permissions.PermissionManagerImpl;
import wallpaper.WallpaperController;

/**
 * The home activity. Its drag layer holds the workspace and the parts that open over it. Where the
 * app has its wallpaper controller, the launcher builds the change-wallpaper widget's controller,
 * and the workspace shows the widget once it is placed.
 */
public class Launcher extends AppCompatActivity {
    static final String WIDGET_STATE = "ChangeWallpaperController.active_widget_state";

    /** The launcher on screen, if any. */
    public static Launcher h2;

    public InsettableFrameLayout dragLayer;
    public Workspace workspace;
    /** The search overlay's host, once the launcher has one. */
    public Search search;
    public PermissionManagerImpl permissionManager;
    public ChangeWallpaperController changeWallpaperController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        dragLayer = findViewById(R.id.drag_layer);
        workspace = findViewById(R.id.workspace);
        h2 = this;
        permissionManager = new PermissionManagerImpl(this);
        PermissionManager.Holder.instance = permissionManager;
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (changeWallpaperController != null) {
            changeWallpaperController.forceFinishAnimations();
        }
        if (PermissionManager.Holder.instance == permissionManager) {
            PermissionManager.Holder.instance = null;
        }
        if (h2 == this) {
            h2 = null;
        }
    }
}
