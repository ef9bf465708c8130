/*
 * Builds a frame that holds a full-size list and, added after it so drawn on top, a no-data text
 * that starts hidden.
 */
package browser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A media browser page: the list of items, and the text shown when there are none. */
public class BrowserUi {
    public final FrameLayout root;
    public final RecyclerView list;
    public final TextView noDataDescriptionView;

    public BrowserUi(Context context) {
        root = new FrameLayout(context);
        list = new RecyclerView(context);
        noDataDescriptionView = new TextView(context);
        // Hidden until BrowserScreen shows an empty result.
        noDataDescriptionView.setVisibility(View.GONE);
        root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(noDataDescriptionView);
    }
}
