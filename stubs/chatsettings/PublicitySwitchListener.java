package chatsettings;

import android.widget.CompoundButton;

import chatinfo.ChatInfo;

/** Stand-in for the messaging client's publicity switch listener (outside code): keeps what the user asked for. */
public class PublicitySwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final ChatPublicitySettings settings;
    public final ChatInfo chatInfo;
    /** Null until the switch is flipped. */
    public Boolean requested;

    public PublicitySwitchListener(ChatPublicitySettings settings, ChatInfo chatInfo) {
        this.settings = settings;
        this.chatInfo = chatInfo;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        requested = checked;
    }
}
