/*
 * Robolectric tests for two broadcasts. A login-accounts-changed broadcast makes a receiver record
 * the signed-in account on the service locator's accountLogin. A badge-count broadcast creates the
 * global app state when it is missing.
 */
package com.yandex.launches.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.core.GlobalAppState;
import app.reckit.RecKit;

import com.yandex.passport.api.PassportAccounts;

import di.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginAccountsChangedReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void accountChangeRunsTheLoginTask() {
        app.sendBroadcast(new Intent("android.accounts.LOGIN_ACCOUNTS_CHANGED"));
        // Receivers run on the main looper, so idling it delivers the broadcast before the assert
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        // With nobody signed in, the recorded account name stays null.
        assertNull(ServiceLocator.instance.accountLogin.accountName);

        PassportAccounts.signIn("user@example.com");
        app.sendBroadcast(new Intent("android.accounts.LOGIN_ACCOUNTS_CHANGED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("user@example.com", ServiceLocator.instance.accountLogin.accountName);
        // Resets the sign-in so the account does not carry over into later tests.
        PassportAccounts.signIn(null);
    }

    @Test
    public void badgeBroadcastBringsUpTheAppState() {
        // Both singletons are cleared so the assert can only pass if handling the broadcast built
        // the app state again.
        RecKit.instance = null;
        GlobalAppState.INSTANCE = null;
        app.sendBroadcast(new Intent("android.intent.action.BADGE_COUNT_UPDATE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(GlobalAppState.INSTANCE);
    }
}
