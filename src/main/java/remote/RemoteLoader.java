/*
 * Holds only the error callback contract and a task that stores whatever callback it is given,
 * null included.
 */
package remote;

/** Loads content from the server; each task reports to its callback. */
public class RemoteLoader {

    public interface Callback {
        void onError();
    }

    /** A load under way; its callback may be null. */
    public static class Task {
        public final Callback callback;

        public Task(Callback callback) {
            this.callback = callback;
        }
    }
}
