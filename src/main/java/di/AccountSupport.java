/*
 * Gives the account manager and a component through which the account login task is reached.
 */
package di;

import account.AccountLogin;
import auth.AccountManager;

/** Gives the account login component and the account manager. */
public interface AccountSupport {
    Component getComponent();

    AccountManager getAccountManager();

    interface Component {
        AccountLogin.LoginTask getLoginTask();
    }
}
