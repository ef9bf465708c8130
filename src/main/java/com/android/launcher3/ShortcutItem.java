package com.android.launcher3;

import app.adapters.ItemInfo;

/** A shortcut on the home screen. */
public class ShortcutItem extends ItemInfo {
}
