package chatshortcuts;

import android.content.Context;

import androidx.core.content.pm.ShortcutManagerCompat;

import holders.ContextHolder;

/** Stand-in for the messaging client's chat shortcut manager (outside code): pins where the home screen can. */
public class ChatShortcutManager {
    public final Context context;
    public final ContextHolder pinHelper;

    public ChatShortcutManager(Context context) {
        this.context = context;
        this.pinHelper = new ContextHolder(context);
    }

    public boolean canPin(ChatShortcut shortcut) {
        return ShortcutManagerCompat.isRequestPinShortcutSupported(context);
    }
}
