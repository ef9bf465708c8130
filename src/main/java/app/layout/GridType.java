/*
 * Names the kinds of icon grid, each tied to a string resource for its display title. It maps
 * container ids and localized titles back to a type.
 */
package app.layout;

import android.content.Context;

import com.yandex.launches.R;

public enum GridType {
    Workspace(R.string.grid_type_workspace),
    Hotseat(R.string.grid_type_hotseat),
    Folder(R.string.grid_type_folder),
    AllApps(R.string.grid_type_allapps),
    Search(R.string.grid_type_search),
    ;

    public int titleResId;

    GridType(int titleResId) {
        this.titleResId = titleResId;
    }

    public static GridType fromItemId(long itemId) {
        // Ids -100 and -103 both give Workspace, and -101 gives Hotseat. Every other id, AllApps
        // and Search included, is never returned here, and Folder is the result for any other
        // value.
        if (itemId == -100L) {
            return Workspace;
        }
        if (itemId == -103L) {
            return Workspace;
        }
        if (itemId == -101L) {
            return Hotseat;
        }
        return Folder;
    }

    /**
     * Each title is resolved in the current locale, and a zero resource id compares as an empty
     * string. A null title, or one matching no type, throws IllegalArgumentException.
     */
    public static GridType fromTitle(Context context, String title) {
        if (title != null) {
            GridType[] types = values();
            // Searched from the last type to the first
            for (int i = types.length - 1; i >= 0; i--) {
                GridType type = types[i];
                if (title.equals(type.titleResId != 0 ? context.getResources().getString(type.titleResId) : "")) {
                    return type;
                }
            }
        }

        throw new IllegalArgumentException("Unknown grid type: " + title);
    }
}
