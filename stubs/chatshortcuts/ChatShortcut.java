package chatshortcuts;

import android.content.Context;

/** Stand-in for the messaging client's chat shortcut (outside code): a chat and its title. */
public class ChatShortcut {
    public final String dialogId;
    public final String title;
    public final ShortcutRequest.Mode mode;

    public ChatShortcut(Context context, String dialogId, String title, ShortcutRequest.Mode mode) {
        this.dialogId = dialogId;
        this.title = title;
        this.mode = mode;
    }

    public String getId() {
        return "chat/" + dialogId;
    }
}
