package registry;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import chatshortcuts.ChatShortcut;

/** Stand-in for the messaging client's shortcut registry (outside code): the chat shortcuts made, one list a process. */
public class ShortcutRegistry {
    private static ShortcutRegistry instance;
    public final List<ChatShortcut> store = new ArrayList<>();

    public static synchronized ShortcutRegistry get(Context context) {
        if (instance == null) {
            instance = new ShortcutRegistry();
        }
        return instance;
    }
}
