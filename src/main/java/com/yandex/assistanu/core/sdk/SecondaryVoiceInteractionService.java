/*
 * Keeps one ServiceBinderImpl for its whole life and returns it from every bind, so every client
 * shares one binder and one state. state starts at defaultState, becomes STATE_READY in onReady
 * and goes back to defaultState in onShutdown. Those steps run through handler on the main looper;
 * ServiceCallbackTask is the step that calls onReady. releaseResources empties that handler's
 * queue. onSoundModelsChanged only logs at debug level.
 */
package com.yandex.assistanu.core.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import utils.Logger;

/**
 * The app's voice-interaction service: the remote voice manager binds it and calls it through
 * ISecondaryVoiceInteractionService (ready, shutdown, sound models changed); each call posts its
 * step on the main thread.
 */
public class SecondaryVoiceInteractionService extends Service {
    private static final String TAG = "SecondaryVoiceInteraction";
    /**
     * The version ServiceBinderImpl.getServiceApiVersion reports to the manager.
     */
    public static final int API_VERSION = 1;
    /** The state before the manager says it is ready, and again after its shutdown. */
    public static int defaultState = 0;
    public static final int STATE_READY = 1;

    public final Handler handler = new Handler(Looper.getMainLooper());
    private final ServiceBinderImpl binder = new ServiceBinderImpl(this);
    /**
     * Read from defaultState once, when the service is constructed.
     */
    public int state = defaultState;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** The manager is ready to take recognitions. */
    public void onReady() {
        state = STATE_READY;
    }

    /** Drops the steps still waiting, before the shutdown is posted. */
    public void releaseResources() {
        // The null token matches every pending callback and message of this handler, whoever
        // posted it.
        handler.removeCallbacksAndMessages(null);
    }

    public void onShutdown() {
        state = defaultState;
    }

    public void onSoundModelsChanged() {
        Logger.log(Log.DEBUG, TAG, "sound models changed", null, null);
    }
}
