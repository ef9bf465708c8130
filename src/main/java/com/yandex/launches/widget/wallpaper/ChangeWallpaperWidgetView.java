/*
 * Finds the ChangeWallpaperController by walking its context chain to the Launcher, then starts a
 * change on click and joins or leaves the controller's attached widgets as it enters or leaves the
 * window. On attach it may become the active widget, and then the controller restores its saved
 * state. Its position is the cell of the nearest WidgetHostView above it.
 */
package com.yandex.launches.widget.wallpaper;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.android.launcher3.Launcher;
import com.yandex.launches.R;

import changewallpaper.ChangeWallpaperController;
import home.WidgetHostView;

/**
 * The change-wallpaper widget's button: a tap asks the launcher's controller for the next
 * wallpaper, and the icon plays the change. While on screen it is one of the controller's
 * attached widgets, and it takes up the change in progress at its cell.
 */
public class ChangeWallpaperWidgetView extends FrameLayout implements View.OnClickListener {
    public LottieAnimationView iconView;

    public ChangeWallpaperWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = findViewById(R.id.change_wallpaper_icon);
        // The composition is loaded synchronously, so inflation waits for it.
        iconView.setComposition(LottieCompositionFactory.fromRawResSync(getContext(), R.raw.change_wallpaper).getValue());
        setOnClickListener(this);
    }

    private ChangeWallpaperController controller() {
        Context context = getContext();
        // Unwraps ContextWrapper layers until a Launcher or a non-wrapper context is reached;
        // outside a Launcher this gives null, and click, attach and detach then do nothing.
        while (context instanceof ContextWrapper && !(context instanceof Launcher)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Launcher ? ((Launcher) context).changeWallpaperController : null;
    }

    /** The widget's cell on the workspace: its host's. */
    public Point getPositionInfo() {
        // Climbs every ancestor, so the host may be any number of levels up; null when the view
        // sits in none.
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof WidgetHostView) {
                return ((WidgetHostView) parent).cell;
            }
        }
        return null;
    }

    /** This widget's change is the one in progress: the icon waits at the main segment. */
    public void onControllerAttached() {
        // Progress runs from 0 to 1 over the animation, so this holds the frame a third of the way
        // in.
        iconView.setProgress(0.33f);
    }

    @Override
    public void onClick(View view) {
        ChangeWallpaperController controller = controller();
        if (controller != null) {
            controller.startChange(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ChangeWallpaperController controller = controller();
        if (controller != null) {
            controller.getAttachedWidgets().add(this);
            // attachActiveWidget runs after the add, so the controller already lists this view
            // when it decides; saved state is applied only when it returns true.
            if (controller.attachActiveWidget(this)) {
                controller.applyRestoredState();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        ChangeWallpaperController controller = controller();
        if (controller != null) {
            // Removed before super runs, so the controller stops holding the view as it leaves the
            // window.
            controller.getAttachedWidgets().remove(this);
        }
        super.onDetachedFromWindow();
    }
}
