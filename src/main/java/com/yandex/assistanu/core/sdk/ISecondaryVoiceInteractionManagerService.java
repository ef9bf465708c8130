/*
 * Defines a Binder contract for a voice-interaction manager service and implements both ends of
 * it. Stub decodes each incoming transaction and calls the matching abstract method on the
 * receiving side. Proxy encodes each call into a Parcel, sends it over an IBinder and decodes the
 * reply. The two ends share transaction codes 1 to 10, the interface token and the exact order of
 * reads and writes, so any change to a method's wire layout must be made in both Proxy and
 * onTransact. Parcelable arguments and results travel as an int presence flag followed by the
 * payload, and binder arguments are turned back into local objects or proxies on arrival.
 */
package com.yandex.assistanu.core.sdk;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.yandex.assistanu.core.sdk.models.KeyphraseMetadata;
import com.yandex.assistanu.core.sdk.models.KeyphraseSoundModel;

public interface ISecondaryVoiceInteractionManagerService extends IInterface {

    /**
     * Sent as transaction 5: the id goes out as a long, and the boolean result comes back as an
     * int where nonzero means true.
     */
    boolean cancelSession(long sessionId) throws RemoteException;

    /**
     * Sent as transaction 4; a null listener goes out as a null binder and arrives as null.
     */
    boolean registerAssistDataListener(IAssistDataListenerInternal listener) throws RemoteException;

    /**
     * Sent as transaction 2; both binder arguments may be null, and a null configuration is sent
     * as a 0 flag with no payload.
     */
    boolean startRecognition(ISecondaryVoiceInteractionService service, IRecognitionCallbackInternal notification, RecognitionConfigInternal configuration) throws RemoteException;

    /**
     * Sent as transaction 3; attachAssistData is written after the configuration and is read back
     * in that order.
     */
    boolean startRecognitionSession(ISecondaryVoiceInteractionService service, RecognitionConfigInternal configuration, boolean attachAssistData) throws RemoteException;

    /**
     * Sent as transaction 1, with nothing but the interface token in the request.
     */
    int getServiceApiVersion() throws RemoteException;

    /**
     * Sent as transaction 8; the int result is passed back unchanged.
     */
    int loadSoundModel(KeyphraseSoundModel soundModel) throws RemoteException;

    /**
     * Sent as transaction 10; a null result is encoded as a 0 flag and decoded back to null.
     */
    KeyphraseSoundModel getSoundModel(int userId, int keyphraseId, String locale) throws RemoteException;

    /**
     * Sent as transaction 6; the int and the two strings are written in parameter order.
     */
    Intent getManageIntent(int i, String str, String str2) throws RemoteException;

    /**
     * Sent as transaction 9 with the same layout as getSoundModel: two ints, then a string.
     */
    int getRecognitionState(int i1, int i2, String str) throws RemoteException;

    /**
     * Sent as transaction 7; locale is written before action.
     */
    KeyphraseMetadata getKeyphraseMetadata(String locale, String action) throws RemoteException;

    /**
     * Receiving side of the interface: a subclass implements the ten methods, and this class turns
     * each incoming transaction code into one call and writes the result into the reply parcel.
     */
    abstract static class Stub extends Binder implements ISecondaryVoiceInteractionManagerService {
        /**
         * Must equal the token every Proxy method writes, because enforceInterface rejects any
         * transaction that carries a different token.
         */
        private static final String DESCRIPTOR = "com.yandex.assistanu.core.sdk.ISecondaryVoiceInteractionManagerService";
        public static final int NO_FLAGS = 0;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface on the same binder
            // return it directly, so callers in the same process skip parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * For each handled code, the reads must follow the order in which the matching Proxy
         * method wrote its arguments. writeNoException must come before the result so that Proxy's
         * readException finds the header it expects.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result;
            // interface descriptor query
            if (code == IBinder.INTERFACE_TRANSACTION) {
                // Answers the descriptor query that Binder uses to identify the interface; no
                // token check is done for this code.
                reply.writeString(DESCRIPTOR);
                return true;
            } else {
                result = true;
                switch (code) {
                    case 1:
                        data.enforceInterface(DESCRIPTOR);
                        int version = this.getServiceApiVersion();
                        reply.writeNoException();
                        reply.writeInt(version);
                        break;
                    case 2:
                        data.enforceInterface(DESCRIPTOR);
                        // Stub.asInterface returns null for a null binder, so a caller that passed
                        // no service gets null here.
                        ISecondaryVoiceInteractionService service = ISecondaryVoiceInteractionService.Stub.asInterface(data.readStrongBinder());
                        IBinder callbackBinder = data.readStrongBinder();
                        IRecognitionCallbackInternal notification;
                        if (callbackBinder == null) {
                            notification = null;
                        } else {
                            // A callback from the same process comes back as the original object;
                            // one from another process is wrapped in a Proxy that forwards calls
                            // over the binder.
                            IInterface localCallback = callbackBinder.queryLocalInterface("com.yandex.assistanu.core.sdk.IRecognitionCallbackInternal");
                            notification = localCallback != null && localCallback instanceof IRecognitionCallbackInternal
                                    ? (IRecognitionCallbackInternal) localCallback
                                    : new IRecognitionCallbackInternal.Stub.Proxy(callbackBinder);
                        }
                        RecognitionConfigInternal config;
                        // A 0 flag means the caller sent null. Otherwise, the
                        // RecognitionConfigInternal creator reads the RemoteObject header and the
                        // payload that follow.
                        if (data.readInt() != 0) {
                            config = RecognitionConfigInternal.CREATOR.createFromParcel(data);
                        } else {
                            config = null;
                        }

                        boolean success = this.startRecognition(service, notification, config);
                        reply.writeNoException();
                        reply.writeInt(success ? 1 : 0);
                        break;
                    case 3:
                        data.enforceInterface(DESCRIPTOR);
                        RecognitionConfigInternal sessionConfig;
                        ISecondaryVoiceInteractionService s = ISecondaryVoiceInteractionService.Stub.asInterface(data.readStrongBinder());
                        if (data.readInt() != 0) {
                            sessionConfig = RecognitionConfigInternal.CREATOR.createFromParcel(data);
                        } else {
                            sessionConfig = null;
                        }
                        // The attachAssistData flag is read only after the configuration payload,
                        // matching the order in which the Proxy wrote them; any nonzero value
                        // becomes true.
                        success = this.startRecognitionSession(s, sessionConfig, data.readInt() != 0);

                        reply.writeNoException();
                        reply.writeInt(success ? 1 : 0);
                        break;
                    case 4:
                        data.enforceInterface(DESCRIPTOR);
                        IBinder listenerBinder = data.readStrongBinder();
                        IAssistDataListenerInternal listener = null;
                        if (listenerBinder != null) {
                            IInterface localListener = listenerBinder.queryLocalInterface("com.yandex.assistanu.core.sdk.IAssistDataListenerInternal");
                            listener = localListener != null && localListener instanceof IAssistDataListenerInternal
                                    ? (IAssistDataListenerInternal) localListener
                                    : new IAssistDataListenerInternal.Stub.Proxy(listenerBinder);
                        }
                        success = this.registerAssistDataListener(listener);
                        reply.writeNoException();
                        reply.writeInt(success ? 1 : 0);
                        break;
                    case 5:
                        data.enforceInterface(DESCRIPTOR);
                        // Read as a long to match Proxy.cancelSession's writeLong; a read of a
                        // different width would misplace everything that follows.
                        success = this.cancelSession(data.readLong());
                        reply.writeNoException();
                        reply.writeInt(success ? 1 : 0);
                        break;
                    case 6:
                        data.enforceInterface(DESCRIPTOR);
                        // Java evaluates arguments left to right, so the int and the two strings
                        // are read in the same order Proxy.getManageIntent wrote them.
                        Intent intent = this.getManageIntent(data.readInt(), data.readString(), data.readString());
                        reply.writeNoException();

                        if (intent != null) {
                            reply.writeInt(1);
                            // The preceding 1 tells the Proxy that a payload follows, and
                            // PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value.
                            intent.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            reply.writeInt(0);
                        }
                        break;
                    case 7:
                        data.enforceInterface(DESCRIPTOR);
                        KeyphraseMetadata metadata = this.getKeyphraseMetadata(data.readString(), data.readString());
                        reply.writeNoException();

                        if (metadata != null) {
                            reply.writeInt(1);
                            metadata.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            reply.writeInt(0);
                        }
                        break;
                    case 8:
                        data.enforceInterface(DESCRIPTOR);
                        KeyphraseSoundModel soundModel;
                        if (data.readInt() != 0) {
                            // A 0 flag means null was sent, and that null is passed on to
                            // loadSoundModel as is.
                            soundModel = KeyphraseSoundModel.CREATOR.createFromParcel(data);
                        } else {
                            soundModel = null;
                        }

                        int modelId = this.loadSoundModel(soundModel);
                        reply.writeNoException();
                        reply.writeInt(modelId);
                        break;
                    case 9:
                        data.enforceInterface(DESCRIPTOR);
                        // The two ints are read before the string, which is the order
                        // Proxy.getRecognitionState writes them.
                        int state = this.getRecognitionState(data.readInt(), data.readInt(), data.readString());
                        reply.writeNoException();
                        reply.writeInt(state);
                        break;
                    case 10:
                        data.enforceInterface(DESCRIPTOR);
                        KeyphraseSoundModel model = this.getSoundModel(data.readInt(), data.readInt(), data.readString());
                        reply.writeNoException();

                        if (model != null) {
                            reply.writeInt(1);
                            model.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            reply.writeInt(0);
                        }
                        break;
                    default:
                        // Codes outside 1 to 10 go to Binder's own handling, and its return value
                        // becomes this method's result.
                        result = super.onTransact(code, data, reply, flags);

                }
            }

            return result;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Calling side of the interface. Each method writes the interface token and its arguments
         * into a fresh Parcel and sends it with a blocking transact (flags 0). It then rethrows
         * any exception the service reported through readException and decodes the result.
         */
        public static class Proxy implements ISecondaryVoiceInteractionManagerService {

            /**
             * The binder of the remote service; asBinder returns it so this proxy can be passed on
             * as a binder again.
             */
            public IBinder remote;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public int getServiceApiVersion() throws RemoteException {
                // Parcels come from a shared pool, and the finally block returns both of them even
                // when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    // Same string as Stub.DESCRIPTOR; the receiving side checks it before reading
                    // anything else.
                    data.writeInterfaceToken("com.yandex.assistanu.core.sdk.ISecondaryVoiceInteractionManagerService");
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public boolean startRecognition(ISecondaryVoiceInteractionService service, IRecognitionCallbackInternal notification, RecognitionConfigInternal configuration) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean success;
                try {
                    data.writeInterfaceToken("com.yandex.assistanu.core.sdk.ISecondaryVoiceInteractionManagerService");
                    // A null object is sent as a null binder, which the Stub turns back into null.
                    data.writeStrongBinder(service != null ? service.asBinder() : null);
                    data.writeStrongBinder(notification != null ? notification.asBinder() : null);
                    if (configuration != null) {
                        data.writeInt(1);
                        // writeToParcel comes from RemoteObject, which writes the class name,
                        // version and end offset before the fields.
                        configuration.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    // Any nonzero int counts as true, matching the 1 or 0 that the Stub writes.
                    success = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return success;
            }

            public boolean startRecognitionSession(ISecondaryVoiceInteractionService service, RecognitionConfigInternal configuration, boolean attachAssistData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean success;
                try {
                    data.writeInterfaceToken("com.yandex.assistanu.core.sdk.ISecondaryVoiceInteractionManagerService");
                    data.writeStrongBinder(service != null ? service.asBinder() : null);
                    if (configuration != null) {
                        data.writeInt(1);
                        configuration.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // Written after the configuration so that the Stub reads this flag last.
                    data.writeInt(attachAssistData ? 1 : 0);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    success = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return success;
            }

            public boolean registerAssistDataListener(IAssistDataListenerInternal listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean registered;
                try {
                    data.writeInterfaceToken("com.yandex.assistanu.core.sdk.ISecondaryVoiceInteractionManagerService");
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    registered = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return registered;
            }

            public boolean cancelSession(long sessionId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean cancelled;
                try {
                    data.writeInterfaceToken("com.yandex.assistanu.core.sdk.ISecondaryVoiceInteractionManagerService");
                    data.writeLong(sessionId);
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    cancelled = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return cancelled;
            }

            public KeyphraseSoundModel getSoundModel(int userId, int keyphraseId, String locale) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                KeyphraseSoundModel response;
                try {
                    data.writeInterfaceToken("com.yandex.assistanu.core.sdk.ISecondaryVoiceInteractionManagerService");
                    data.writeInt(userId);
                    data.writeInt(keyphraseId);
                    data.writeString(locale);
                    this.remote.transact(10, data, reply, 0);
                    reply.readException();
                    // A 0 flag means the service returned null; otherwise the sound model's
                    // payload follows in the reply.
                    if (reply.readInt() != 0) {
                        response = KeyphraseSoundModel.CREATOR.createFromParcel(reply);
                    } else {
                        response = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return response;
            }

            public int loadSoundModel(KeyphraseSoundModel soundModel) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.yandex.assistanu.core.sdk.ISecondaryVoiceInteractionManagerService");
                    if (soundModel != null) {
                        data.writeInt(1);
                        // Writes flag 1 and then the model; the Stub uses the flag to decide
                        // whether to unparcel anything.
                        soundModel.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.remote.transact(8, data, reply, 0);
                    reply.readException();
                    // The service's int is returned unchanged; this code gives no value a special
                    // meaning.
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public int getRecognitionState(int i1, int i2, String str) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.yandex.assistanu.core.sdk.ISecondaryVoiceInteractionManagerService");
                    data.writeInt(i1);
                    data.writeInt(i2);
                    data.writeString(str);
                    // Code 9 pairs this method with its Stub case; the transaction code decides
                    // the pairing, not the order in which methods are declared.
                    this.remote.transact(9, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public Intent getManageIntent(int i, String str, String str2) throws RemoteException {
                Intent intent;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.yandex.assistanu.core.sdk.ISecondaryVoiceInteractionManagerService");
                    data.writeInt(i);
                    data.writeString(str);
                    data.writeString(str2);
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        // The Intent is rebuilt from the reply with Android's own Intent creator,
                        // after the flag has confirmed that one is present.
                        intent = Intent.CREATOR.createFromParcel(reply);
                    } else {
                        intent = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return intent;
            }

            public KeyphraseMetadata getKeyphraseMetadata(String locale, String action) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                KeyphraseMetadata metadata;
                try {
                    data.writeInterfaceToken("com.yandex.assistanu.core.sdk.ISecondaryVoiceInteractionManagerService");
                    data.writeString(locale);
                    data.writeString(action);
                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        // Follows the same flag-then-payload convention as getSoundModel, with
                        // null returned for a 0 flag.
                        metadata = KeyphraseMetadata.CREATOR.createFromParcel(reply);
                    } else {
                        metadata = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return metadata;
            }
        }
    }
}
