package com.yandex.passport.api;

/** Stand-in for the sign-in SDK's account (an outside service): its display name and login. */
public class b_2 {
    private final String displayName;
    private final String login;

    public b_2(String displayName, String login) {
        this.displayName = displayName;
        this.login = login;
    }

    /** The display name. */
    public String P() {
        return displayName;
    }

    /** The login. */
    public String Q() {
        return login;
    }
}
