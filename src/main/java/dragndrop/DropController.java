/*
 * Holds only DropListener, whose commitDrop finishes a drop.
 */
package dragndrop;

/** Ends a drop: the listener commits the item dropped. */
public class DropController {
    public interface DropListener {
        void commitDrop();
    }
}
