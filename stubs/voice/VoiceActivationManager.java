package voice;

import android.content.Context;

import utils.Logger;

/** Stand-in for the voice assistant SDK's activation manager (an outside service). */
public final class VoiceActivationManager {

    public static final Logger LOG = new Logger("VoiceActivationManager");

    /** The mode last set: 0 off, 2 the voice phrase wakes the assistant. */
    public static int activationMode;

    private VoiceActivationManager() {}

    public static void setActivationMode(Context context, int mode) {
        activationMode = mode;
        Logger.log(3, LOG.tag, "activation mode %d", mode, null);
    }
}
