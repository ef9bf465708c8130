package com.yandex.passport.internal.tasks;

/** Stand-in for the sign-in SDK's account pick callback (an outside SDK). */
public interface AccountSelectionListener {
    void onAccountSelected(Object account);
}
