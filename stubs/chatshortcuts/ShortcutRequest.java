package chatshortcuts;

/** Stand-in for the messaging client's chat shortcut request (outside code): how the shortcut is asked for. */
public class ShortcutRequest {
    public enum Mode { PIN }
}
