/*
 * load() returns at once: it posts one b0_2 task per item, built with the item and 28, to the main
 * looper, where the tasks run in list order.
 */
package feed;

import android.os.Handler;
import android.os.Looper;

import androidx.room.b0_2;

import java.util.List;

/** Loads the feed's items; each one loaded is reported ready on the main thread. */
public class FeedLoader {

    public final List<FeedItem> items;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FeedLoader(List<FeedItem> items) {
        this.items = items;
    }

    public void load() {
        for (FeedItem item : items) {
            mainHandler.post(new b0_2(item, 28));
        }
    }
}
