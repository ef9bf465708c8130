package com.android.launcher3;

import android.content.Intent;

/** A shortcut that opens a web site, as the top sites in search make. */
public class b_2 extends o_2 {
    public b_2(Intent intent, CharSequence title) {
        super(intent, title);
    }
}
