/*
 * Shifts each desktop item's screen to start one past the highest screen id the content already
 * has, keeping the layout's own screen order and gaps, then adds every item.
 */
package merge;

import android.content.Context;

import app.layout.GridProfile;
import resources.ResourceValue;
import workspace.ContentItem;
import workspace.DatabaseContent;

/** Adds the layout's items on new screens after the workspace's own. */
public class SimpleMerger implements WorkspaceMerger {
    public final Context context;
    public final GridProfile profile;

    public SimpleMerger(Context context, GridProfile profile) {
        this.context = context;
        this.profile = profile;
    }

    @Override
    public void merge(DatabaseContent content, ResourceValue layout) throws Exception {
        // With screens 0, 1 and 3, first is 4, so layout screen 0 becomes 4 and screen 2 becomes
        // 6; no screens, or only null ids, give 0.
        long first = 0;
        for (DatabaseContent.Screen screen : content.screens) {
            if (screen.id != null) {
                first = Math.max(first, screen.id + 1);
            }
        }
        for (ContentItem item : WorkspaceMerger.readLayout(layout)) {
            if (item.container == -100) {
                item.screen = (int) (first + item.screen);
                WorkspaceMerger.addScreen(content, item.screen);
            }
            content.items.add(item);
        }
    }
}
