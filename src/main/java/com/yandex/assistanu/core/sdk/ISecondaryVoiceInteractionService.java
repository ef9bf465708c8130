/*
 * Defines a Binder interface whose only declared method returns an API version, plus a Stub that
 * also answers transaction codes 2 to 4 by acting on the service that owns the binder. For those
 * extra codes, the Stub casts itself to ServiceBinderImpl and posts work to that service's
 * handler. The reply is therefore written as soon as a task is queued, not after it runs.
 * asInterface picks the local Stub when caller and service share a process and a Proxy otherwise;
 * the Proxy only ever sends code 1.
 */
package com.yandex.assistanu.core.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.emoji2.text.k_2;

import com.android.quickstep.VoiceServiceShutdownTask;

public interface ISecondaryVoiceInteractionService extends IInterface {

    int getServiceApiVersion() throws RemoteException;

    abstract static class Stub extends Binder implements ISecondaryVoiceInteractionService {
        /**
         * Token written by Proxy and checked by every numbered case before anything else is read.
         */
        private static final String DESCRIPTOR = "com.yandex.assistanu.core.sdk.ISecondaryVoiceInteractionService";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // interface descriptor query
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else {
                switch (code) {
                    case 1:
                        data.enforceInterface(DESCRIPTOR);
                        int version = this.getServiceApiVersion();
                        reply.writeNoException();
                        reply.writeInt(version);
                        return true;
                    // The cast requires this Stub to be a ServiceBinderImpl, and any other
                    // subclass fails here with ClassCastException. The posted task runs later on
                    // the handler's thread.
                    case 2:
                        data.enforceInterface(DESCRIPTOR);
                        ((ServiceBinderImpl) this).outerService.handler.post( new ServiceCallbackTask(((ServiceBinderImpl) this).outerService));
                        reply.writeNoException();
                        return true;
                    case 3:
                        data.enforceInterface(DESCRIPTOR);
                        ServiceBinderImpl binderImpl = (ServiceBinderImpl) this;

                        SecondaryVoiceInteractionService voiceService = binderImpl.outerService;
                        // releaseResources runs synchronously on the binder thread before the
                        // shutdown task is queued, so the caller's reply waits for it to return.
                        voiceService.releaseResources();

                        voiceService.handler.post( new VoiceServiceShutdownTask(voiceService, 7));
                        reply.writeNoException();
                        return true;
                    // Queues a task built from the owning service and the value 13, then replies
                    // at once without waiting for it.
                    case 4:
                        data.enforceInterface(DESCRIPTOR);
                        ((ServiceBinderImpl) this).outerService.handler.post( new k_2(((ServiceBinderImpl) this).outerService, 13));
                        reply.writeNoException();
                        return true;
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Returns null for a null binder. A binder registered in this process under DESCRIPTOR
         * yields the Stub itself, and any other binder is wrapped in a Proxy.
         */
        public static ISecondaryVoiceInteractionService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
                return (ISecondaryVoiceInteractionService)
                        (localInterface != null && localInterface instanceof ISecondaryVoiceInteractionService ?
                                (ISecondaryVoiceInteractionService) localInterface : new Proxy(binder));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements ISecondaryVoiceInteractionService {

            public IBinder remote;

            public Proxy(IBinder remoteService) {
                this.remote = remoteService;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Sends code 1 and returns the int the Stub wrote after writeNoException; both parcels
             * are recycled even if the call throws.
             */
            public int getServiceApiVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int version;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    version = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return version;
            }
        }
    }

}
