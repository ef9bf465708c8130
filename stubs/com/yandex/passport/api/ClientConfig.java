package com.yandex.passport.api;

/** Stand-in for the sign-in SDK's client credentials (an outside SDK): the app's client id. */
public class ClientConfig {
    public final String clientId;

    public ClientConfig(String clientId) {
        this.clientId = clientId;
    }
}
