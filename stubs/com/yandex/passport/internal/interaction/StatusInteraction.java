package com.yandex.passport.internal.interaction;

import app.adapters.CallbackDispatcher;

import androidx.lifecycle.MutableLiveData;

/** Stand-in for the sign-in SDK's status step of a registration (an outside SDK): it posts the status it is given. */
public class StatusInteraction {
    public final StatusData status = new StatusData();

    /** A registration status: its code and the value or message it carries. */
    public static class Status {
        public final int code;
        public final String value;

        public Status(int code, String value) {
            this.code = code;
            this.value = value;
        }
    }

    /** The last status, posted to the main thread. */
    public static class StatusData extends MutableLiveData<Status> {
        public void post(Status status) {
            postValue(status);
        }
    }

    /** The server's answer to a registration: the login chosen, or null when it failed. */
    public void onRegistrationResult(String login) {
        new CallbackDispatcher(this, 16).dispatchResult(login);
    }
}
