package com.yandex.passport.internal.ui.social.authenticators;

import app.adapters.CallbackDispatcher;
import com.yandex.passport.internal.lx.ResultCallback;

import com.yandex.passport.api.PassportAccounts;
import com.yandex.passport.internal.MasterAccount;

/** Stand-in for the sign-in SDK's social sign-in (an outside SDK): the account it receives is signed in. */
public class AccountAuthenticator {

    public void onAccountReceived(MasterAccount account) {
        PassportAccounts.signIn(account.login);
    }

    /** Gets the account the sign-in ends with. */
    public final ResultCallback resultCallback = new CallbackDispatcher(this, 20);
}
