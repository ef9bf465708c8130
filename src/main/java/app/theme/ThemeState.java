/*
 * A new state starts with the default descriptor and no palette; both fields are public and
 * mutable, so whoever holds the state can switch it.
 */
package app.theme;

import theming.ThemePalette;

/** The theme state in force: which theme it is and, for a themed look, its palette. */
public class ThemeState {
    /**
     * A new state's name and its type are both the string "default".
     */
    public Descriptor descriptor = new Descriptor(Descriptor.DEFAULT_NAME, Descriptor.TYPE_DEFAULT);
    /** The theme's named colours; null for the app's own look. */
    public ThemePalette palette;

    public ThemePalette getPalette() {
        return palette;
    }

    /** A theme's name (such as "theme_simplified_dark") and its kind. */
    public static class Descriptor {
        public static final String DEFAULT_NAME = "default";
        public static final String TYPE_DEFAULT = "default";
        /** The simplified themes: flat colours with the search bar raised over them. */
        public static final String TYPE_SIMPLIFIED = "simplified";

        /**
         * The descriptor's fields are final, so changing a theme means replacing the descriptor
         * rather than editing it.
         */
        public final String name;
        public final String type;

        public Descriptor(String name, String type) {
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }
}
