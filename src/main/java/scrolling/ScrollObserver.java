/*
 * Namespace for the scroll-offset source interface; it holds no state itself.
 */
package scrolling;

/** Follows how far a view has scrolled. */
public class ScrollObserver {

    /** Tells the scroll offset in px. */
    public interface OffsetSource {
        int getScrollOffset();
    }
}
