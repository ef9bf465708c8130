/*
 * Same plumbing as the other callback interface. Stub registers itself as the local interface for
 * its descriptor and answers asBinder with itself. Proxy keeps the remote binder it was given and
 * returns that from asBinder. Neither type makes any call through it.
 */
package com.yandex.assistanu.core.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** The voice manager's callback binder; the app only hands it on. */
public interface IRecognitionCallbackInternal extends IInterface {

    abstract static class Stub extends Binder implements IRecognitionCallbackInternal {
        public Stub() {
            this.attachInterface(this, "com.yandex.assistanu.core.sdk.IRecognitionCallbackInternal");
        }

        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements IRecognitionCallbackInternal {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
