package di;

import account.AccountLogin;
import auth.AccountManager;

/** Gives the badge component. */
public interface AccountSupport {
    Component getComponent();

    AccountManager getAccountManager();

    interface Component {
        AccountLogin.LoginTask getLoginTask();
    }
}
