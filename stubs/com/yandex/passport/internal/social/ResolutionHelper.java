package com.yandex.passport.internal.social;

import android.content.IntentSender;

import com.google.android.gms.common.api.Status;

/** Stand-in for the sign-in SDK's Play services resolution step (an outside SDK): a status that needs the user's action is handed to the callback with the request code. */
public class ResolutionHelper {
    public static final int REQUEST_CODE = 100;

    public interface ResolutionCallback {
        void startResolution(Status status, int requestCode) throws IntentSender.SendIntentException;
    }

    public static void resolve(Status status, ResolutionCallback callback) throws IntentSender.SendIntentException {
        callback.startResolution(status, REQUEST_CODE);
    }
}
