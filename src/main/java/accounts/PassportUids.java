/*
 * Turns an account id kept as a number into the sign-in SDK's id object, with 0 meaning no
 * account.
 */
package accounts;

import com.yandex.passport.api.b0_2;
import com.yandex.passport.internal.Uid;

/** The sign-in SDK's account ids from the values the app keeps. */
public final class PassportUids {
    private PassportUids() {}

    /** The id of the value; null for 0, which means no account. */
    public static b0_2 fromValue(long value) {
        // Any nonzero value, negative ones included, gets a Uid.
        return value == 0 ? null : new Uid(value);
    }
}
