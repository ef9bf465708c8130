package suggestviews;

import android.view.View;

/** The block shown in search while the query is empty. */
public interface ZeroSuggestController {

    void open();

    void close();

    void destroy();

    /** The index of an item view in the block, or -1. */
    int indexOfSuggestView(View view);
}
