/*
 * Keeps a fixed reference to the Loader whose results it receives.
 */
package app.loader;

/** Hears the result of a load, for the loader it is bound to. */
public class LoadCallback {
    public final Loader loader;

    public LoadCallback(Loader loader) {
        this.loader = loader;
    }
}
