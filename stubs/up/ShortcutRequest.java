package up;

/** Stand-in for the search app's shortcut request (an outside app): where the search starts. */
public class ShortcutRequest {
    public String position;
    public String source;
    public boolean showKeyboard;
}
