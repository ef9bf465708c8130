package com.yandex.assistanu.core.sdk;

import android.content.Intent;
import android.os.Parcel;
import android.os.RemoteException;

import com.yandex.assistanu.core.sdk.models.KeyphraseMetadata;
import com.yandex.assistanu.core.sdk.models.KeyphraseSoundModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the system's secondary voice-interaction manager (an outside service): it keeps the
 * recognition, session, listeners and sound models it is given, tells the app's service it is ready
 * when a recognition starts and shuts it down when its session is cancelled.
 */
public class SecondaryVoiceInteractionManager extends ISecondaryVoiceInteractionManagerService.Stub {
    private static final int CALL_READY = 2;
    private static final int CALL_SHUTDOWN = 3;
    private static final int CALL_SOUND_MODELS_CHANGED = 4;

    public ISecondaryVoiceInteractionService service;
    public IRecognitionCallbackInternal callback;
    public RecognitionConfigInternal config;
    public boolean attachAssistData;
    public long sessionId;
    public final List<IAssistDataListenerInternal> listeners = new ArrayList<>();
    public final List<KeyphraseSoundModel> soundModels = new ArrayList<>();

    @Override
    public int getServiceApiVersion() {
        return 1;
    }

    @Override
    public boolean startRecognition(ISecondaryVoiceInteractionService service,
            IRecognitionCallbackInternal notification, RecognitionConfigInternal configuration) throws RemoteException {
        this.callback = notification;
        return start(service, configuration);
    }

    @Override
    public boolean startRecognitionSession(ISecondaryVoiceInteractionService service,
            RecognitionConfigInternal configuration, boolean attachAssistData) throws RemoteException {
        this.attachAssistData = attachAssistData;
        return start(service, configuration);
    }

    private boolean start(ISecondaryVoiceInteractionService service, RecognitionConfigInternal configuration)
            throws RemoteException {
        if (service == null || configuration == null) {
            return false;
        }
        this.service = service;
        this.config = configuration;
        sessionId++;
        call(CALL_READY);
        return true;
    }

    @Override
    public boolean registerAssistDataListener(IAssistDataListenerInternal listener) {
        return listener != null && listeners.add(listener);
    }

    @Override
    public boolean cancelSession(long sessionId) throws RemoteException {
        if (service == null || sessionId != this.sessionId) {
            return false;
        }
        call(CALL_SHUTDOWN);
        service = null;
        config = null;
        return true;
    }

    @Override
    public Intent getManageIntent(int keyphraseId, String locale, String action) {
        return null;
    }

    @Override
    public KeyphraseMetadata getKeyphraseMetadata(String locale, String action) {
        KeyphraseSoundModel model = find(-1, locale);
        return model != null ? new KeyphraseMetadata(model.keyphraseId, action, locale) : null;
    }

    @Override
    public int loadSoundModel(KeyphraseSoundModel soundModel) throws RemoteException {
        if (soundModel == null) {
            return -1;
        }
        soundModels.remove(find(soundModel.keyphraseId, soundModel.locale));
        soundModels.add(soundModel);
        call(CALL_SOUND_MODELS_CHANGED);
        return 0;
    }

    @Override
    public KeyphraseSoundModel getSoundModel(int userId, int keyphraseId, String locale) {
        return find(keyphraseId, locale);
    }

    /** 1 while a recognition of the keyphrase runs, else 0. */
    @Override
    public int getRecognitionState(int keyphraseId, int userId, String locale) {
        return config != null && config.getKeyphraseId() == keyphraseId ? 1 : 0;
    }

    private KeyphraseSoundModel find(int keyphraseId, String locale) {
        for (KeyphraseSoundModel model : soundModels) {
            if ((keyphraseId < 0 || model.keyphraseId == keyphraseId) && model.locale.equals(locale)) {
                return model;
            }
        }
        return null;
    }

    private void call(int code) throws RemoteException {
        if (service == null) {
            return;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(ISecondaryVoiceInteractionService.class.getName());
            service.asBinder().transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
