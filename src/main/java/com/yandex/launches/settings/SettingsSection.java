/*
 * A settings page that tells its first show apart from later ones and reports being hidden.
 * shownBefore becomes true after the first onShown, so onShown(true) runs once per instance.
 * Hiding a visible page calls onClosed after its view is hidden.
 */
package com.yandex.launches.settings;

import android.content.Context;
import android.view.View;

/** A page of the settings panel over its inflated view; the host tells it when it opens and closes. */
public abstract class SettingsSection extends SettingsPage {
    public final Context context;
    public final View rootView;

    public SettingsSection(Context context, View rootView) {
        super(rootView);
        this.context = context;
        this.rootView = rootView;
    }

    private boolean shownBefore;

    /** Shows the page and tells it, with isInit on its first show. */
    @Override
    public void show(boolean animate) {
        super.show(animate);
        // Computed before shownBefore is set: the first show passes true, every later show passes
        // false.
        onShown(!shownBefore);
        shownBefore = true;
    }

    /** Hiding a shown page closes it. */
    @Override
    public void setVisibility(int visibility) {
        // Only a change from visible to hidden closes, so hiding twice calls onClosed once.
        final boolean closing = visibility != View.VISIBLE && view.getVisibility() == View.VISIBLE;
        super.setVisibility(visibility);
        if (closing) {
            onClosed();
        }
    }

    /** The page is shown; isInit is set the first time. */
    public void onShown(boolean isInit) {
    }

    /** The page is closed. */
    public void onClosed() {
    }
}
