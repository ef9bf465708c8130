/*
 * Minimal holder types: each Holder stores one no-argument Callback, fixed at construction.
 */
package presenters;

/** Presents list items; each holder keeps the callback of its item. */
public class ItemPresenter {

    public interface Callback {
        void call();
    }

    public static class Holder {
        public final Callback callback;

        public Holder(Callback callback) {
            this.callback = callback;
        }
    }
}
