/*
 * A single app-wide instance, built at class load; component reads accountLogin.loginTask on each
 * call rather than holding on to it, so it always gives the current task.
 */
package di;

import account.AccountLogin;
import auth.AccountManager;

/** The app's components, one each. */
public class ServiceLocator implements AccountSupport {
    public static final ServiceLocator instance = new ServiceLocator();

    public final AccountLogin accountLogin = new AccountLogin();
    public final Component component = () -> accountLogin.loginTask;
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
