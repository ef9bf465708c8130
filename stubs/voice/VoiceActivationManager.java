package voice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.yandex.assistanu.core.sdk.ISecondaryVoiceInteractionManagerService;
import com.yandex.assistanu.core.sdk.ISecondaryVoiceInteractionService;
import com.yandex.assistanu.core.sdk.RecognitionConfigInternal;
import com.yandex.assistanu.core.sdk.SecondaryVoiceInteractionManager;
import com.yandex.assistanu.core.sdk.SecondaryVoiceInteractionService;

import java.util.Locale;

import utils.Logger;

/**
 * Stand-in for the voice assistant SDK's activation manager (an outside service): it talks to the
 * system's voice-interaction manager through the manager's Proxy, handing it the app's voice
 * service.
 */
public final class VoiceActivationManager {

    public static final Logger LOG = new Logger("VoiceActivationManager");

    /** The system's voice-interaction manager. */
    public static final SecondaryVoiceInteractionManager systemManager = new SecondaryVoiceInteractionManager();

    /** The mode last set: 0 off, 2 the voice phrase wakes the assistant. */
    public static int activationMode;

    private static ServiceConnection connection;

    private VoiceActivationManager() {}

    /**
     * Mode 2 binds the app's voice service and starts a recognition session for it; 0 cancels the
     * session and unbinds the service.
     */
    public static void setActivationMode(Context context, int mode) {
        activationMode = mode;
        Logger.log(Log.DEBUG, LOG.tag, "activation mode %d", mode, null);
        final ISecondaryVoiceInteractionManagerService manager = new ISecondaryVoiceInteractionManagerService.Stub.Proxy(systemManager);
        final Context app = context.getApplicationContext();
        if (mode == 0) {
            try {
                manager.cancelSession(systemManager.sessionId);
            } catch (RemoteException e) {
                Logger.log(Log.ERROR, LOG.tag, "cancel failed", null, e);
            }
            if (connection != null) {
                app.unbindService(connection);
                connection = null;
            }
            return;
        }
        if (connection != null) {
            return;
        }
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    manager.startRecognitionSession(ISecondaryVoiceInteractionService.Stub.asInterface(service),
                            new RecognitionConfigInternal(Locale.getDefault().toLanguageTag(), 0, 0, 0, 0, 0, null), false);
                } catch (RemoteException e) {
                    Logger.log(Log.ERROR, LOG.tag, "start failed", null, e);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        app.bindService(new Intent(app, SecondaryVoiceInteractionService.class), connection, Context.BIND_AUTO_CREATE);
    }
}
