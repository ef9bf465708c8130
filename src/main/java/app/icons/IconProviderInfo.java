/*
 * Pairs an icon pack with the title and preview image shown for it, and takes the id from the
 * pack's package name when built, so an entry's id always matches its pack.
 */
package app.icons;

import images.ImageRequest;

/** An icon pack as settings list it: the pack, its title and its preview. */
public class IconProviderInfo {
    public final IconPack iconPack;
    /** The pack's id: the name Preference.iconPackage stores it by. */
    public final String id;
    public final String title;
    public final ImageRequest preview;

    public IconProviderInfo(IconPack iconPack, String title, ImageRequest preview) {
        this.iconPack = iconPack;
        this.id = iconPack.packageName;
        this.title = title;
        this.preview = preview;
    }
}
