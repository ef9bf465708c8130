package di;

import account.BadgeProviderBase;
import auth.AccountManager;

/** Gives the badge component. */
public interface BadgeSupport {
    Component getComponent();

    AccountManager getAccountManager();

    interface Component {
        BadgeProviderBase.LoginTask getLoginTask();
    }
}
