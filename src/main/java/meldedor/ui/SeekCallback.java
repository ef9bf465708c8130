/*
 * Passes a picked position to the view's listener, which is looked up on each call, so a listener
 * set after construction is still reached; with no listener the seek is dropped.
 */
package meldedor.ui;

/** A position the user picks on the progress bar goes to the listener. */
public final class SeekCallback {
    private final MeldedorView view;

    public SeekCallback(MeldedorView view) {
        this.view = view;
    }

    public void onSeek(int positionMs) {
        if (view.listener != null) {
            view.listener.onSeek(positionMs);
        }
    }
}
