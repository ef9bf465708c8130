package unread;

import android.content.Context;
import android.widget.TextView;

/** Stand-in for the messaging client's unread badge (outside code): the count view. */
public class UnreadBadge {
    public final TextView unreadCountView;

    public UnreadBadge(Context context) {
        unreadCountView = new TextView(context);
    }
}
