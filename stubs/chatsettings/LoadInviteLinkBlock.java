package chatsettings;

import app.settings.ApiUrls;

/** Stand-in for the messaging client's invite link request (an outside service): the link of the chat on the server. */
public class LoadInviteLinkBlock implements Runnable {
    public final InviteLinkLoader loader;

    public LoadInviteLinkBlock(InviteLinkLoader loader, Object continuation) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.inviteLink = ApiUrls.DEFAULT_URL + "chat/join/" + loader.chatId;
    }
}
