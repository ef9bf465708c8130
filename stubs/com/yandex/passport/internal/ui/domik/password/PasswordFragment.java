package com.yandex.passport.internal.ui.domik.password;

import app.adapters.CallbackDispatcher;
import com.yandex.passport.internal.lx.ResultCallback;

import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment;

/** Stand-in for the sign-in SDK's password screen (an outside SDK). */
public class PasswordFragment extends BaseDomikFragment {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}
    }

    /** Hears each change of the password typed. */
    public final ResultCallback inputListener = new CallbackDispatcher(this, 18);
}
