package chatsettings;

import chatdata.ChatData;

import consumers.ValueConsumer;

/** Stand-in for the messaging client's chat data collector (outside code): the settings keep the latest data. */
public class ChatDataCollector implements ValueConsumer {
    public final ChatPublicitySettings settings;

    public ChatDataCollector(ChatPublicitySettings settings, Object continuation) {
        this.settings = settings;
    }

    @Override
    public void accept(Object value) {
        settings.chatData = (ChatData) value;
    }
}
