/*
 * Wraps the sign-in SDK's static current-account lookup in an instance. Accessor only carries that
 * instance so it can be handed to others.
 */
package passport;

import android.content.Context;

import com.yandex.passport.api.PassportAccounts;
import com.yandex.passport.api.b_2;

/** Reads the signed-in account from the sign-in SDK. */
public class PassportAccountProvider {

    /** The signed-in account, or null when none is. */
    public b_2 getAccount(Context context) {
        // This is a static SDK call, so every provider instance returns the same current account.
        return PassportAccounts.getCurrentAccount();
    }

    /** What the account manager hands out to read the account through. */
    public static class Accessor {
        public final PassportAccountProvider provider;

        public Accessor(PassportAccountProvider provider) {
            this.provider = provider;
        }
    }
}
