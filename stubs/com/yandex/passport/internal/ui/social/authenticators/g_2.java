package com.yandex.passport.internal.ui.social.authenticators;

import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.internal.helper.f_2;

/** Stand-in for the sign-in SDK's social sign-in by master token (an outside SDK): its helper (s) and settings (j). */
public class g_2 {
    public final f_2 s;
    public final LoginProperties j;

    public g_2(f_2 helper, LoginProperties properties) {
        this.s = helper;
        this.j = properties;
    }
}
