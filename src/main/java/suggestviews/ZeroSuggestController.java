/*
 * Only the calls are declared here. Callers drive the empty-query block through them and must
 * handle -1 from indexOfZeroSuggestView.
 */
package suggestviews;

import android.view.View;

import model.BoundItem;

/** The block shown in search while the query is empty. */
public interface ZeroSuggestController {

    void open();

    void close();

    void destroy();

    void reset();

    /** The open progress, 0 closed to 1 open. */
    void setProgress(float progress);

    void applyGridConfig();

    void onItemRemoved(BoundItem item);

    /** The index of an item view in the block, or -1. */
    int indexOfZeroSuggestView(View view);
}
