/*
 * Owns one Config whose list of ThemeInfo entries starts empty; callers add to it directly.
 */
package themes;

import java.util.ArrayList;
import java.util.List;

/** Holds the app's themes. */
public class ThemeManager {
    public final Config config = new Config();

    public static class Config {
        public final List<ThemeInfo> themes = new ArrayList<>();
    }
}
