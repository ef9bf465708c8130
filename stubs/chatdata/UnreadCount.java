package chatdata;

/** Stand-in for the messaging client's unread state (an outside service): the unread count. */
public class UnreadCount {
    public final int unreadCount;

    public UnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
