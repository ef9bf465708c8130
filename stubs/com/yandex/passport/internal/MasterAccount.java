package com.yandex.passport.internal;

/** Stand-in for the sign-in SDK's account record (an outside SDK): the account's login. */
public class MasterAccount {
    public final String login;

    public MasterAccount(String login) {
        this.login = login;
    }
}
