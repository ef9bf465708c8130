/*
 * Each item carries the listener, fixed at construction, that is called with the item once it is
 * ready.
 */
package feed;

/** An item of the feed; its listener hears when the item is ready to show. */
public class FeedItem {

    public interface Listener {
        void onReady(FeedItem item);
    }

    public final Listener listener;

    public FeedItem(Listener listener) {
        this.listener = listener;
    }
}
