package com.yandex.passport.internal.helper;

import com.yandex.passport.api.PassportAccounts;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.MasterToken;
import com.yandex.passport.internal.analytics.AnalyticsFromValue;
import com.yandex.passport.internal.network.exception.b_2;

/** Stand-in for the sign-in SDK's sign-in helper (an outside SDK): a master token names its account, which is signed in; an empty one is rejected. */
public class f_2 {
    public MasterAccount m(Environment environment, MasterToken token, AnalyticsFromValue from) throws b_2 {
        if (token == null || token.value == null || token.value.isEmpty()) {
            throw new b_2("empty master token");
        }
        PassportAccounts.signIn(token.value);
        return new MasterAccount(token.value);
    }
}
