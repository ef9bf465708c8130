/*
 * A settings page bound to a list. show binds it with a null container, makes its view visible and
 * then refreshes it, and update refreshes as well. Hiding a visible page calls onUnbind once,
 * after the view is hidden.
 */
package com.yandex.launches.settings;

import android.content.Context;
import android.view.View;

/** A settings page bound to the list it stands in: refreshed when shown, unbound when hidden. */
public abstract class SettingsItem extends SettingsPage {

    public final Context context;

    public SettingsItem(Context context, View view) {
        super(view);
        this.context = context;
    }

    /** Shows the settings as they are now. */
    public void refresh() {
    }

    /** The page is bound in its list; show does it before each show, hiding unbinds it. */
    public void onBind(SettingsContainer itemsList) {
    }

    /** The page leaves its list. */
    public void onUnbind() {
    }

    @Override
    public void show(boolean animate) {
        // onBind always gets null here, so an override must handle a null list.
        onBind(null);
        super.show(animate);
        refresh();
    }

    @Override
    public void update() {
        refresh();
    }

    @Override
    public void setVisibility(int visibility) {
        // Checked before the super call, so only a change from visible to hidden unbinds, once.
        final boolean leaving = visibility != View.VISIBLE && view.getVisibility() == View.VISIBLE;
        super.setVisibility(visibility);
        if (leaving) {
            onUnbind();
        }
    }
}
