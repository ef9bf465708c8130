/*
 * Models icon pack choices as a fixed set of built-in singletons plus external packs made on
 * demand. parse maps a stored name back to a pack, and apply stores a pack's name through
 * FlagHelper, so a pack saved with apply comes back from parse.
 */
package app.icons;

import app.prefs.FlagHelper;
import app.prefs.Preference;

import java.util.Locale;

/**
 * An icon pack: a built-in type, or an external pack named by its package. The chosen pack is
 * stored in Preference.iconPackage by its package name; built-in packs are named by their type.
 */
public final class IconPack {
    public static final IconPack CLASSIC = new IconPack(IconType.CLASSIC);
    public static final IconPack PILLOW = new IconPack(IconType.PILLOW);
    public static final IconPack CIRCLE = new IconPack(IconType.CIRCLE);
    public static final IconPack AQUA = new IconPack(IconType.AQUA);
    public static final IconPack ILLUSTRATIONS = new IconPack(IconType.ILLUSTRATIONS);
    public static final IconPack MOOD = new IconPack(IconType.MOOD);
    public static final IconPack SHINING = new IconPack(IconType.SHINING);
    public static final IconPack NEON = new IconPack(IconType.NEON);
    public static final IconPack SPACE = new IconPack(IconType.SPACE);
    public static final IconPack DEFAULT_PACK = CLASSIC;

    /**
     * The lookup list for parse; EXTERNAL has no entry, so only these nine names map back to
     * singletons.
     */
    private static final IconPack[] BUILT_IN = {CLASSIC, PILLOW, CIRCLE, AQUA, ILLUSTRATIONS, MOOD, SHINING, NEON, SPACE};

    public final IconType type;
    public final String packageName;

    private IconPack(IconType type) {
        // Built-in names are the type name lowercased under Locale.ROOT, so IconType.PILLOW is
        // named pillow whatever the device locale.
        this(type, type.name().toLowerCase(Locale.ROOT));
    }

    private IconPack(IconType type, String packageName) {
        this.type = type;
        this.packageName = packageName;
    }

    public boolean isExternal() {
        return type == IconType.EXTERNAL;
    }

    /** A built-in pack by name, the default pack for an empty name, else an external pack. */
    public static IconPack parse(String name) {
        if (name == null || name.isEmpty()) {
            return DEFAULT_PACK;
        }
        for (IconPack pack : BUILT_IN) {
            if (pack.packageName.equals(name)) {
                return pack;
            }
        }
        // Any other name, such as an app's package, yields a new object on each call; IconPack has
        // no equals, so compare external packs by packageName.
        return new IconPack(IconType.EXTERNAL, name);
    }

    public static void apply(IconPack pack) {
        FlagHelper.setValue(Preference.iconPackage, pack.packageName);
    }
}
