package shortcutactions;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.allapps.ui.DispatchRunnable;
import chatshortcuts.ChatShortcutManager;
import chatshortcuts.ShortcutRequest;

/** Stand-in for the messaging client's "add the chat to the home screen" action (outside code). */
public class PinShortcutAction {
    public final Context context;
    public final ChatShortcutManager shortcutManager;

    public PinShortcutAction(Context context) {
        this.context = context;
        this.shortcutManager = new ChatShortcutManager(context);
    }

    public void pin(String dialogId, String title) {
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, dialogId, title, ShortcutRequest.Mode.PIN, 2));
    }
}
