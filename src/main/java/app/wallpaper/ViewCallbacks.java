/*
 * Holds only the ViewCallback interface; the private constructor keeps the class from being
 * instantiated.
 */
package app.wallpaper;

/** Callbacks that a view posts to run on its thread. */
public final class ViewCallbacks {

    private ViewCallbacks() {}

    public interface ViewCallback {
        void call();
    }
}
