/*
 * Keeps the signed-in account's login in accountName, which only the inner LoginTask writes.
 * execute() asks the sign-in SDK for the current account name, while apply() takes the name from
 * the account last passed to setAccount. The last of the two to run decides the stored value, and
 * both log it under LOG's tag.
 */
package account;

import android.util.Log;
import com.yandex.passport.api.PassportAccounts;

import utils.Logger;

/** The signed-in account's login; the login task re-reads which account that is. */
public class AccountLogin {
    public static final Logger LOG = new Logger("BadgeProviderBase");

    /**
     * volatile so that a value written by one thread is seen by readers on other threads without a
     * lock.
     */
    public volatile String accountName;
    public final LoginTask loginTask = new LoginTask();

    /** Hears the account's login. */
    public interface Listener {
    }
    /** The account an autologin found, until it is saved. */
    public com.yandex.passport.api.b_2 pendingAccount;
    public com.yandex.passport.api.b_2 account;

    public class LoginTask {
        /**
         * A reference to the owning AccountLogin, whose accountName both task methods write.
         */
        public final AccountLogin outer = AccountLogin.this;
        private com.yandex.passport.api.b_2 account;

        public void setAccount(com.yandex.passport.api.b_2 account) {
            this.account = account;
        }

        /** Saves the login of the account set last; none clears it. */
        public void apply() {
            // With no account set, or null set, the stored login is cleared to null rather than
            // kept.
            accountName = account != null ? account.Q() : null;
            Logger.log(Log.DEBUG, LOG.tag, "login saved %s", accountName, null);
        }

        public void execute() {
            // Overwrites whatever apply() saved before.
            accountName = PassportAccounts.getCurrentAccountName();
            Logger.log(Log.DEBUG, LOG.tag, "account %s", accountName, null);
        }
    }
}
