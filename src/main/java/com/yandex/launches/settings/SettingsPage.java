/*
 * Base of every settings page, holding its view and its optional hint. Showing goes through show
 * and hiding through setVisibility, so subclasses can hook into entering and leaving by overriding
 * them. The empty prepareOpen, prepareClose, update, saveState and restoreState hooks are
 * overridden only by pages that need them. LayoutListener is a one-shot layout callback that
 * starts a TransformationController's open once the view has been laid out.
 */
package com.yandex.launches.settings;

import android.os.Bundle;
import android.view.View;

import app.theme.Theme;
import themes.ThemeHelper;

/**
 * A page of the settings panel over its view. The host caches one per screen, shows it through the
 * TransformationController and hides it again with setVisibility.
 */
public abstract class SettingsPage {

    public final View view;
    /** The page's hint (R.id.settings_hint), null when its view has none. */
    public final View hintView;

    public SettingsPage(View view) {
        this.view = view;
        // findViewById gives null when the view has no hint.
        hintView = view.findViewById(com.yandex.launches.R.id.settings_hint);
    }

    public void setHintVisibility(int visibility) {
        // hintView is used without a null check, so call this only on pages whose view has a hint.
        hintView.setVisibility(visibility);
    }

    /** The page is about to open through the transformation. */
    public void prepareOpen(TransformationController t) {
    }

    /** The page is about to close through the transformation. */
    public void prepareClose(TransformationController t) {
    }

    /** Shows the page's view. */
    public void show(boolean animate) {
        view.setVisibility(View.VISIBLE);
        // Alpha is forced to 1, so a view left at a lower alpha shows fully.
        view.setAlpha(1F);
    }

    /** Brings the page up to date with the settings. */
    public void update() {
    }

    public void applyTheme(Theme theme) {
        ThemeHelper.applyTheme(theme, view);
    }

    public void saveState(Bundle outState) {
    }

    public void restoreState(Bundle savedInstanceState) {
    }

    public void setVisibility(int visibility) {
        // Subclasses compare the old visibility before calling this, to tell a hide from a repeat.
        view.setVisibility(visibility);
    }

    /** Starts a pending open once the page's view has been laid out, then removes itself. */
    public static class LayoutListener implements View.OnLayoutChangeListener {

        public final TransformationController transformation;

        public LayoutListener(TransformationController transformation) {
            this.transformation = transformation;
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Removed first, so later layout passes do not start the open again.
            v.removeOnLayoutChangeListener(this);
            transformation.startOpen();
        }
    }
}
