package loading;

/** Stand-in for the div library's load reference (outside code): cancel keeps the load from reaching its view. */
public class ImageLoadReference {
    public volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }
}
