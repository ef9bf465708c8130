package com.yandex.passport.api;

/**
 * Stand-in for the sign-in SDK's account lookup (an outside service): no account is signed in
 * until signIn is called.
 */
public final class PassportAccounts {
    private static volatile String currentAccountName;

    private PassportAccounts() {}

    public static String getCurrentAccountName() {
        return currentAccountName;
    }

    public static void signIn(String accountName) {
        currentAccountName = accountName;
    }
}
