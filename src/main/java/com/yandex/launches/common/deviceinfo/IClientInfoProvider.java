/*
 * Declares the callback that tells code the client token can now be read.
 */
package com.yandex.launches.common.deviceinfo;

/** Provides the client's identity to the app. */
public interface IClientInfoProvider {

    /** Told when the client token becomes available. */
    interface Listener {
        void onTokenAvailable();
    }
}
