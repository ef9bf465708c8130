/*
 * A notice holding an undo button, found by id after inflation, and the metadata of the wallpaper
 * the change set; it only stores these, leaving clicks and layoutState to its users.
 */
package com.yandex.launches.widget.wallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.yandex.launches.R;
import com.yandex.launches.wallpapers.WallpaperMetadata;

/**
 * Tells that the wallpaper changed, with a button that undoes the change. layoutState is 0 until
 * the view is laid out in its place.
 */
public class UndoWallpaperChangeView extends LinearLayout {
    public View undoButton;
    public int layoutState;
    /** The wallpaper that the change set. */
    public WallpaperMetadata metadata;

    public UndoWallpaperChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Null until inflation finishes.
        undoButton = findViewById(R.id.undo_wallpaper_change_button);
    }

    public void setCurrentWallpaperMetadata(WallpaperMetadata metadata) {
        // Stored as given; nothing is redrawn here.
        this.metadata = metadata;
    }
}
