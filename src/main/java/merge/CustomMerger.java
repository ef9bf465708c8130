/*
 * Merges a theme layout into workspace content so that each desktop item of the layout replaces
 * whatever desktop item already sits in its cell on that screen; items of other containers are
 * added as they come.
 */
package merge;

import android.content.Context;

import app.layout.GridProfile;
import resources.ResourceValue;
import workspace.ContentItem;
import workspace.DatabaseContent;

/** The theme's layout wins: its items take their cells, and workspace items in those cells go. */
public class CustomMerger implements WorkspaceMerger {
    public final Context context;
    public final GridProfile profile;

    public CustomMerger(Context context, GridProfile profile) {
        this.context = context;
        this.profile = profile;
    }

    @Override
    public void merge(DatabaseContent content, ResourceValue layout) throws Exception {
        for (ContentItem item : WorkspaceMerger.readLayout(layout)) {
            // -100 is the desktop container, the default readLayout gives a favorite without one.
            if (item.container == -100) {
                // Walks backwards, so remove(i) does not shift items that are still to be checked.
                for (int i = content.items.size() - 1; i >= 0; i--) {
                    ContentItem old = content.items.get(i);
                    if (old.container != null && old.container == -100 && old.screen != null && old.screen.equals(item.screen)
                            && item.cellX.equals(old.cellX) && item.cellY.equals(old.cellY)) {
                        content.items.remove(i);
                    }
                }
                // The item's screen is added when the content has none with that id.
                WorkspaceMerger.addScreen(content, item.screen);
            }
            content.items.add(item);
        }
    }
}
