/*
 * Wraps the system ClipboardManager: copy replaces the primary clip with one plain-text item under
 * the given label.
 */
package clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/** Puts text on the system clipboard. */
public class ClipboardController {
    private final Context context;

    public ClipboardController(Context context) {
        this.context = context;
    }

    public void copy(String label, String text) {
        // Looks the service up on each copy and does not cache it.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }
}
