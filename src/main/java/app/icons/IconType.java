/*
 * Lists the icon pack kinds, each with a numeric id and a string resource for its display name;
 * fromId looks a kind up by id and getName resolves the name.
 */
package app.icons;

import android.content.Context;

import com.yandex.launches.R;

public enum IconType
{
    CLASSIC(0, R.string.icon_type_classic),
    PILLOW(1, R.string.icon_type_pillow),
    EXTERNAL(2, R.string.icon_type_external),
    CIRCLE(3, R.string.icon_type_circle),
    AQUA(4, R.string.icon_type_aqua),
    ILLUSTRATIONS(5, R.string.icon_type_illustrations),
    MOOD(6, R.string.icon_type_mood),
    SHINING(7, R.string.icon_type_shining),
    NEON(8, R.string.icon_type_neon),
    SPACE(9, R.string.icon_type_space);

    /**
     * Each id equals its constant's ordinal, which IconProviders.createIconFactory switches on.
     */
    public int id;
    public int nameRes;

    private IconType(final int id, final int nameRes) {
        this.id = id;
        this.nameRes = nameRes;
    }

    /**
     * Linear search by id; an id with no match, such as 10, throws IllegalArgumentException.
     */
    public static IconType fromId(final int id) throws IllegalArgumentException {
        final IconType[] values = values();
        for (int length = values.length, i = 0; i < length; ++i) {
            final IconType iconType = values[i];
            if (id == iconType.id) {
                return iconType;
            }
        }
        throw new IllegalArgumentException("Incorrect IconType - " + id);
    }

    public String getName(final Context context) {
        String name;
        // A nameRes of 0 yields an empty string instead of a resource lookup.
        if (this.nameRes != 0) {
            name = context.getResources().getString(this.nameRes);
        }
        else {
            name = "";
        }
        return name;
    }
}
