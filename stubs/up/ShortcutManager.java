package up;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the search app's search shortcut (an outside app): it keeps each request it is shown. */
public class ShortcutManager {
    public final List<ShortcutRequest> shown = new ArrayList<>();

    public void show(ShortcutRequest request) {
        shown.add(request);
    }
}
