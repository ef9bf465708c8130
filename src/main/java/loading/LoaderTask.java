/*
 * A Runnable that starts the loader's load at position 0 with an app.loader LoadCallback, not the
 * loading one, and builds a new callback on each run.
 */
package loading;

import app.loader.LoadCallback;
import app.loader.Loader;

/** A fresh load of the loader's content from the start, run where the loader posts it. */
public class LoaderTask implements Runnable {

    public final Loader loader;

    public LoaderTask(Loader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.load(0, new LoadCallback(loader));
    }
}
