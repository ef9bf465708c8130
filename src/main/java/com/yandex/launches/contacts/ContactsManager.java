package com.yandex.launches.contacts;

import android.content.Context;

import app.theme.Theme;
import app.theme.ThemeListener;

/** The contacts API; keeps the theme its views use. */
public class ContactsManager {
    public final Context context;
    public Theme theme;
    public final ThemeListener themeListener = theme -> this.theme = theme;

    public ContactsManager(Context context) {
        this.context = context;
    }
}
