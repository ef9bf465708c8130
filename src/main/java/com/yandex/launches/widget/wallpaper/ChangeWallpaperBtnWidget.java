/*
 * A FrameLayout wrapper that, once inflated, keeps a reference to its inner
 * ChangeWallpaperWidgetView, found by id.
 */
package com.yandex.launches.widget.wallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yandex.launches.R;

/** The change-wallpaper widget as the workspace hosts it. */
public class ChangeWallpaperBtnWidget extends FrameLayout {
    public ChangeWallpaperWidgetView wallpaperWidgetView;

    public ChangeWallpaperBtnWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Null until inflation finishes, or when the layout has no view with this id.
        wallpaperWidgetView = findViewById(R.id.change_wallpaper_widget_view);
    }
}
