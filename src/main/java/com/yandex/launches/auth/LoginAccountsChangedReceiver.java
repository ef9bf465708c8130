/*
 * On any broadcast it receives, it first asks AppStateInitializer for a sync with argument 0, then
 * logs the intent at debug level, then runs the login task from the service locator's component;
 * it reads nothing else from the intent.
 */
package com.yandex.launches.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import di.ServiceLocator;

import utils.Logger;

import app.core.AppStateInitializer;

/**
 * Reacts to changes of the device accounts.
 */
public class LoginAccountsChangedReceiver extends BroadcastReceiver {

    public static final Logger LOGGER = new Logger("LoginAccountsChangedReceiver");

    @Override
    public void onReceive(Context context, Intent intent) {
        AppStateInitializer.getInstance().requestSync(context, 0);
        Logger.log(Log.DEBUG, LOGGER.tag, "[LoginAccountsChangedReceiver] onReceive : %s", intent, null);

        ServiceLocator.instance.getComponent().getLoginTask().execute();
    }
}
