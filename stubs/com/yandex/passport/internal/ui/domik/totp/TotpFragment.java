package com.yandex.passport.internal.ui.domik.totp;

import app.adapters.CallbackDispatcher;
import com.yandex.passport.internal.lx.ResultCallback;

import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment;

/** Stand-in for the sign-in SDK's one-time code screen (an outside SDK). */
public class TotpFragment extends BaseDomikFragment {
    public static final String TAG = TotpFragment.class.getCanonicalName();

    /** Hears each change of the code typed. */
    public final ResultCallback inputListener = new CallbackDispatcher(this, 19);
}
