package chatinfo;

/** Stand-in for the messaging client's chat info (an outside service): what the chat is and allows. */
public class ChatInfo {
    public final boolean isChannel;
    public final boolean isPublic;
    public final boolean isInviteLinkEnabled;
    public final boolean canEditLink;

    public ChatInfo(boolean isChannel, boolean isPublic, boolean isInviteLinkEnabled, boolean canEditLink) {
        this.isChannel = isChannel;
        this.isPublic = isPublic;
        this.isInviteLinkEnabled = isInviteLinkEnabled;
        this.canEditLink = canEditLink;
    }
}
