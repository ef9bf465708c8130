/*
 * Workspace merger that drops the existing items and screens, then fills the content from the
 * layout with a SimpleMerger. mergeAsNew runs the same merge into a fresh content object and turns
 * any failure into null.
 */
package androidx.room;

import android.content.Context;

import merge.WorkspaceMerger;
import resources.ResourceValue;
import workspace.DatabaseContent;

/** The merger that replaces the workspace with the theme's layout. */
public class ReplaceMerger implements WorkspaceMerger {
    public final Context context;

    public ReplaceMerger(Context context) {
        this.context = context;
    }

    @Override
    public void merge(DatabaseContent content, ResourceValue layout) throws Exception {
        // Both lists are cleared first, so nothing of the old workspace remains when the merge
        // starts.
        content.items.clear();
        content.screens.clear();
        // Exceptions from the merge propagate to the caller.
        new merge.SimpleMerger(context, null).merge(content, layout);
    }

    /** The layout as a new workspace, the previous content left as it is; null when the layout can't be read. */
    public DatabaseContent mergeAsNew(DatabaseContent prevContent, ResourceValue layout) {
        DatabaseContent content = new DatabaseContent();
        try {
            // The merge goes into a new, empty content. Any exception yields null, and a partly
            // filled content is dropped.
            merge(content, layout);
            return content;
        } catch (Exception e) {
            return null;
        }
    }
}
