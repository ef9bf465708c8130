package messaging;

import android.view.ViewGroup;

/** Stand-in for the messaging client's chat popup menu (an outside SDK): the calls switch and the chat's call controller. */
public class CallMenu {
    public final Features features;
    public final CallController controller;

    public CallMenu(Features features, CallController controller) {
        this.features = features;
        this.controller = controller;
    }

    /** Adds the menu's call button to the popup. */
    public interface ButtonProvider {
        void addAudioCallButton(ViewGroup container);
    }

    /** Whether the client has calls turned on. */
    public static class Features {
        public final boolean callsEnabled;

        public Features(boolean callsEnabled) {
            this.callsEnabled = callsEnabled;
        }

        public boolean isEnabled() {
            return callsEnabled;
        }
    }
}
