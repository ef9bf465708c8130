/*
 * Ends a load on a ContentLoader: a null body sets the failed flag, and any other body replaces
 * the content.
 */
package loading;

/** Ends a content load: the body is kept, or the load is marked failed. */
public class LoadCallback {
    private final ContentLoader loader;

    public LoadCallback(ContentLoader loader) {
        this.loader = loader;
    }

    public void onLoaded(String body) {
        // Only one field changes per call: a null body keeps the earlier content, and a body
        // leaves failed as it was.
        if (body == null) {
            loader.state.failed = true;
        } else {
            loader.content = body;
        }
    }
}
