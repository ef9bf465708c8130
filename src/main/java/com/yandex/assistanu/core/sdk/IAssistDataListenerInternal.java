/*
 * Binder plumbing for this callback interface. Stub attaches itself under the interface's
 * descriptor and is its own binder. Proxy wraps a remote IBinder and only returns it from
 * asBinder. Neither type declares calls of its own, so the binder is only passed along.
 */
package com.yandex.assistanu.core.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** The voice manager's callback binder; the app only hands it on. */
public interface IAssistDataListenerInternal extends IInterface {

    abstract static class Stub extends Binder implements IAssistDataListenerInternal {
        public Stub() {
            this.attachInterface(this, "com.yandex.assistanu.core.sdk.IAssistDataListenerInternal");
        }

        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements IAssistDataListenerInternal {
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
