package unread;

import app.allapps.ui.ObserverDispatcher;
import chatdata.UnreadCount;
import streams.DataStream;

import android.content.Context;
import android.widget.TextView;

/** Stand-in for the messaging client's unread badge (outside code): the count view. */
public class UnreadBadge {
    public final TextView unreadCountView;

    public UnreadBadge(Context context) {
        unreadCountView = new TextView(context);
    }

    /** Shows each unread count the stream gives. */
    public void bind(DataStream<UnreadCount> counts) {
        counts.collect(new ObserverDispatcher(this, 5));
    }
}
