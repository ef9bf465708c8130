package com.yandex.passport.api;

/**
 * Stand-in for the sign-in SDK's account lookup (an outside service): no account is signed in
 * until signIn is called.
 */
public final class PassportAccounts {
    private static volatile String currentAccountName;
    private static volatile String currentDisplayName;

    private PassportAccounts() {}

    /** The signed-in account's id, made from its login; 0 when none is signed in. */
    public static long getCurrentUid() {
        String login = currentAccountName;
        return login == null ? 0 : (login.hashCode() & 0x7fffffffL) + 1;
    }

    public static String getCurrentAccountName() {
        return currentAccountName;
    }

    public static void signIn(String accountName) {
        signIn(accountName, null);
    }

    /** Signs the account in with the name it shows (its login when null); a null account signs out. */
    public static void signIn(String accountName, String displayName) {
        currentAccountName = accountName;
        currentDisplayName = displayName;
    }

    /** The signed-in account, or null. */
    public static b_2 getCurrentAccount() {
        String login = currentAccountName;
        if (login == null) {
            return null;
        }
        String displayName = currentDisplayName;
        return new b_2(displayName != null ? displayName : login, login);
    }
}
