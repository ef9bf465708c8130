/*
 * Holds a context and the current theme, which themeListener overwrites on every call.
 */
package com.yandex.launches.contacts;

import android.content.Context;

import app.theme.Theme;
import app.theme.ThemeListener;

/** Shows contacts; keeps the theme it draws with. */
public class ContactsAdapter {
    public final Context context;
    public Theme theme;
    /**
     * The lambda parameter shadows the field, so this.theme is needed to store it.
     */
    public final ThemeListener themeListener = theme -> this.theme = theme;

    public ContactsAdapter(Context context) {
        this.context = context;
    }
}
