/*
 * Gives a settings page enter and leave hooks. show binds the page with null data, makes its view
 * visible and then calls onEnter. Hiding a visible page through setVisibility applies its choices,
 * then calls onExit and onVisibilityChanged(false), in that order. Subclasses override only the
 * empty hooks they need.
 */
package com.yandex.launches.settings;

import android.content.Context;
import android.view.View;

/** A settings page that is told when it is entered, left and shown. */
public abstract class BaseSettings extends SettingsPage {

    public final Context context;
    public final View rootView;

    public BaseSettings(Context context, View rootView) {
        super(rootView);
        this.context = context;
        this.rootView = rootView;
    }

    /** The page was shown (isShown) or hidden. */
    public void onVisibilityChanged(boolean isShown) {
    }

    /** The page's choices are applied; a page does it as it is left. */
    public void apply() {
    }

    /** The page is bound to its data; show does it before each show. */
    public void onBind(SettingsData data) {
    }

    /** The page is entered. */
    public void onEnter() {
    }

    /** The page is left. */
    public void onExit() {
    }

    @Override
    public void show(boolean animate) {
        // onBind always gets null here, so an override must handle null data.
        onBind(null);
        super.show(animate);
        onEnter();
    }

    @Override
    public void setVisibility(int visibility) {
        // Read before the super call changes the view, so only a change from visible to hidden
        // counts; hiding an already hidden page runs no hooks a second time.
        final boolean leaving = visibility != View.VISIBLE && view.getVisibility() == View.VISIBLE;
        super.setVisibility(visibility);
        if (leaving) {
            apply();
            onExit();
            onVisibilityChanged(false);
        }
    }
}
