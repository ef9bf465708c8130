/*
 * Splits a screen into the launcher's areas from its pixel size and density: a search bar strip at
 * the top, a one-row dock at the bottom, and the workspace grid in the height left between them,
 * plus fixed-shape grids for folders, all apps and search results. Every measure is computed once
 * in the constructor and then only read; getMetrics maps a GridType to one of these grids and
 * falls back to the workspace.
 */
package layout;

import android.graphics.Rect;

import app.layout.GridType;

/**
 * The launcher's layout on a screen: the search bar at the top, the dock at the bottom, the
 * workspace grid between them, and the other grids (folders, all apps, search results).
 */
public class GridProfile {
    public final SearchBarMetrics searchBarMetrics;
    public final GridMetrics workspaceMetrics;
    public final GridMetrics hotseatMetrics;
    public final GridMetrics folderMetrics;
    public final GridMetrics allAppsMetrics;
    public final GridMetrics searchMetrics;

    public GridProfile(int screenWidth, int screenHeight, float density) {
        // Dp values are scaled by density and rounded to pixels: at density 2.625 the margin is 42
        // px, the bar's vertical margins are 21 px and the bar itself is 126 px tall.
        int margin = Math.round(16 * density);
        Rect barMargins = new Rect(margin, Math.round(8 * density), margin, Math.round(8 * density));
        searchBarMetrics = new SearchBarMetrics(screenWidth - 2 * margin, Math.round(48 * density), barMargins);
        // The vertical room taken by the bar and its margins: at density 2.625 this is 21 + 126 +
        // 21 = 168 px.
        int barSpace = barMargins.top + searchBarMetrics.height + barMargins.bottom;
        hotseatMetrics = new GridMetrics(5, 1, screenWidth, Math.round(96 * density));
        // The workspace gets the height the bar and dock leave over, floored at 5 px so that each
        // of its 5 rows keeps at least 1 px on a very short screen.
        workspaceMetrics = new GridMetrics(5, 5, screenWidth, Math.max(screenHeight - barSpace - hotseatMetrics.height, 5));
        // A folder is a square whose side is the screen width less both margins.
        folderMetrics = new GridMetrics(4, 4, screenWidth - 2 * margin, screenWidth - 2 * margin);
        // All apps sits below the search bar with no dock, floored at 1 px per row.
        allAppsMetrics = new GridMetrics(5, 6, screenWidth, Math.max(screenHeight - barSpace, 6));
        searchMetrics = new GridMetrics(4, 1, screenWidth - 2 * margin, Math.round(96 * density));
    }

    public SearchBarMetrics getSearchBarMetrics() {
        return searchBarMetrics;
    }

    public GridMetrics getWorkspaceMetrics() {
        return workspaceMetrics;
    }

    /** Where the search bar stands on the screen. */
    public Rect getSearchBounds() {
        // The bar starts at its left and top margins: with 42 px and 21 px margins and a 996 by
        // 126 bar, this gives (42, 21, 1038, 147).
        Rect margins = searchBarMetrics.margins;
        return new Rect(margins.left, margins.top, margins.left + searchBarMetrics.width, margins.top + searchBarMetrics.height);
    }

    public GridMetrics getMetrics(GridType type) {
        switch (type) {
            case Hotseat:
                return hotseatMetrics;
            case Folder:
                return folderMetrics;
            case AllApps:
                return allAppsMetrics;
            case Search:
                return searchMetrics;
            // The workspace and any type not named above share the workspace metrics.
            default:
                return workspaceMetrics;
        }
    }
}
