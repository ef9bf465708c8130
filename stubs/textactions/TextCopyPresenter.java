package textactions;

import android.view.View;

import clipboard.ClipboardController;

/** Stand-in for the messaging SDK's text copy (outside code): the clipboard and the view that tells of a copy. */
public class TextCopyPresenter {
    public final ClipboardController clipboard;
    public final View view;
    public int copiedShown;

    public TextCopyPresenter(ClipboardController clipboard, View view) {
        this.clipboard = clipboard;
        this.view = view;
    }
}
