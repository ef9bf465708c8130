package chatmenu;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.adapters.CallbackAdapter;
import app.adapters.CallbackDispatcher;
import messaging.CallMenu;
import peers.PeerSettings;

/**
 * Stand-in for the messaging client's chat popup menu (an outside SDK): show fills the popup with
 * the mute row and the call button; the mute row mutes the chat.
 */
public class ChatMenu {
    public final Chat chat;
    public final CallMenu callMenu;

    public ChatMenu(Chat chat, CallMenu callMenu) {
        this.chat = chat;
        this.callMenu = callMenu;
    }

    public interface MuteMenuListener {
        void addMuteItem(ViewGroup layout);
    }

    /** The popup's rows, as the menu's providers add them. */
    public ViewGroup show(Context context) {
        LinearLayout popup = new LinearLayout(context);
        popup.setOrientation(LinearLayout.VERTICAL);
        new CallbackAdapter(this).addMuteItem(popup);
        new CallbackDispatcher(callMenu, 0).addAudioCallButton(popup);
        return popup;
    }

    /** A chat: its settings once loaded. */
    public static class Chat {
        public final PeerSettings peerSettings = new PeerSettings();
        public boolean loaded;

        public boolean isLoaded() {
            return loaded;
        }
    }
}
