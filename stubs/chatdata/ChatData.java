package chatdata;

/** Stand-in for the messaging client's chat data (an outside service): the chat's invite link. */
public class ChatData {
    public final String inviteLink;

    public ChatData(String inviteLink) {
        this.inviteLink = inviteLink;
    }
}
