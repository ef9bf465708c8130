package chatdata;

/** Stand-in for the messaging client's unread state (an outside service): the unread count. */
public class WallpaperInstallController {
    public final int unreadCount;

    public WallpaperInstallController(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
