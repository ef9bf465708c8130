/*
 * For each desktop item, the cells are scanned in row order from its own cell, moving on to the
 * next screen when a grid is full, until taken finds one free. The item then moves into that cell
 * and its screen is added. Items placed earlier in the same merge count as taken, so two layout
 * items never end up in one cell.
 */
package merge;

import android.content.Context;

import app.layout.GridProfile;
import resources.ResourceValue;
import workspace.ContentItem;
import workspace.DatabaseContent;

/**
 * Puts each layout item in its own cell when that is free, else in the next free cell of the
 * grid, on a following screen if need be.
 */
public class PreferredSlotMerger implements WorkspaceMerger {
    public final Context context;
    public final GridProfile profile;

    public PreferredSlotMerger(Context context, GridProfile profile) {
        this.context = context;
        this.profile = profile;
    }

    @Override
    public void merge(DatabaseContent content, ResourceValue layout) throws Exception {
        for (ContentItem item : WorkspaceMerger.readLayout(layout)) {
            if (item.container == -100) {
                // Cells are numbered row by row: with 4 columns, x 1 and y 2 give cell 9, and 9
                // gives back 9 % 4 = 1 and 9 / 4 = 2.
                int cell = item.cellY * profile.columns + item.cellX;
                int screen = item.screen;
                while (WorkspaceMerger.taken(content, screen, cell % profile.columns, cell / profile.columns)) {
                    cell++;
                    // On a 4 by 5 grid, stepping from cell 19 to 20 leaves the grid, so the scan
                    // goes on from cell 0 of the next screen.
                    if (cell >= profile.columns * profile.rows) {
                        cell = 0;
                        screen++;
                    }
                }
                item.screen = screen;
                item.cellX = cell % profile.columns;
                item.cellY = cell / profile.columns;
                WorkspaceMerger.addScreen(content, screen);
            }
            content.items.add(item);
        }
    }
}
