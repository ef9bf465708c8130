/*
 * Holds a mutable map from colour name to ARGB int that callers fill directly; getColor unboxes
 * with a 0 fallback so a missing entry never throws.
 */
package theming;

import java.util.HashMap;
import java.util.Map;

/** A theme's colours by name, such as "search_shade_bg". */
public class ThemePalette {
    public final Map<String, Integer> colors = new HashMap<>();

    /** The named colour; an unknown name gives 0 (transparent). */
    public int getColor(String name) {
        Integer color = colors.get(name);
        return color != null ? color : 0;
    }
}
