package di;

import account.BadgeProviderBase;
import auth.AccountManager;

/** The app's components, one each. */
public class ServiceLocator implements BadgeSupport {
    public static final ServiceLocator instance = new ServiceLocator();

    public final BadgeProviderBase accountBadges = new BadgeProviderBase();
    public final Component component = () -> accountBadges.loginTask;
    public final AccountManager accountManager = new AccountManager();

    @Override
    public Component getComponent() {
        return component;
    }

    @Override
    public AccountManager getAccountManager() {
        return accountManager;
    }
}
