package account;

import com.yandex.passport.api.PassportAccounts;

import utils.Logger;

/** Badges that belong to the signed-in account; the login task re-reads which account that is. */
public class BadgeProviderBase {
    public static final Logger LOG = new Logger("BadgeProviderBase");

    public volatile String accountName;
    public final LoginTask loginTask = new LoginTask();

    public class LoginTask {
        public void execute() {
            accountName = PassportAccounts.getCurrentAccountName();
            Logger.log(3, LOG.tag, "account %s", accountName, null);
        }
    }
}
