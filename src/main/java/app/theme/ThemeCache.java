package app.theme;

import java.util.HashMap;

/** Theme resources kept while the app is shown; the storage is swept when it is not. */
public class ThemeCache {
    public final Storage storage = new Storage();

    public static class Storage {
        public final HashMap<String, Object> entries = new HashMap<>();

        public synchronized void sweep() {
            entries.clear();
        }
    }
}
