package com.yandex.passport.internal.ui.social.authenticators;

import android.app.Activity;

import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.SocialConfiguration;

import app.adapters.CallbackAdapter;
import auth.AuthFlow;

/**
 * Stand-in for the sign-in SDK's social sign-in in a web page (an outside SDK): start opens the
 * network's page; the account the page gives back is signed in.
 */
public class WebViewSocialAuthenticator extends SocialAuthenticator {
    public final LoginProperties loginProperties;
    public final SocialConfiguration socialConfiguration;
    public final String nativeApplication;

    public WebViewSocialAuthenticator(LoginProperties loginProperties, SocialConfiguration socialConfiguration,
            String nativeApplication) {
        this.loginProperties = loginProperties;
        this.socialConfiguration = socialConfiguration;
        this.nativeApplication = nativeApplication;
    }

    public void start(Activity activity) {
        AuthFlow.start(activity, new CallbackAdapter(this));
    }

    /** The page's answer: the account signed in with. */
    public void onPageResult(String login) {
        new CallbackAdapter(this).onAccountSelected(new MasterAccount(login));
    }
}
