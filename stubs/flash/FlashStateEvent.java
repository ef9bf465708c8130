package flash;

/** Stand-in for the image-search camera's flash state (an outside SDK): on or off, and since when. */
public class FlashStateEvent {
    public final boolean on;
    public final long timestamp;

    public FlashStateEvent(boolean on, long timestamp) {
        this.on = on;
        this.timestamp = timestamp;
    }
}
