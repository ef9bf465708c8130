package com.yandex.passport.internal.ui.social.authenticators;

import com.yandex.passport.api.PassportAccounts;
import com.yandex.passport.internal.MasterAccount;

/** Stand-in for the sign-in SDK's social sign-in (an outside SDK): the account it receives is signed in. */
public class SocialAuthenticator {
    public void onAccountReceived(MasterAccount account) {
        PassportAccounts.signIn(account.login);
    }
}
