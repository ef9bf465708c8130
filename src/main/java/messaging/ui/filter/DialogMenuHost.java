/*
 * applyFilter walks the container's direct children once and sets each one VISIBLE or GONE; it
 * never adds, removes or reorders rows. DialogMenu calls it after building the rows and before
 * showing the dialog.
 */
package messaging.ui.filter;

import android.view.View;
import android.view.ViewGroup;

import com.yandex.launches.R;

import kotlin.jvm.functions.Function2;

/**
 * Decides which rows of a dialog menu show: the item filter, given by whoever hosts the menu, for
 * every row; the forward button must also pass ForwardButtonPredicate.
 */
public class DialogMenuHost {
    public static final Companion Companion = new Companion();

    public final Function2<View, ViewGroup, Boolean> itemFilter;

    public DialogMenuHost(Function2<View, ViewGroup, Boolean> itemFilter) {
        this.itemFilter = itemFilter;
    }

    public void applyFilter(ViewGroup container) {
        // One predicate, made with this host and the container, serves the whole pass.
        ForwardButtonPredicate forwardAllowed = new ForwardButtonPredicate(this, container);
        for (int i = 0; i < container.getChildCount(); i++) {
            View row = container.getChildAt(i);
            // Only the row with the forward-button id goes to ForwardButtonPredicate, whose Object
            // result is cast to Boolean; every other row goes to itemFilter along with its
            // container.
            boolean shown = row.getId() == R.id.dialog_item_forward_button
                    ? (Boolean) forwardAllowed.invoke(row)
                    : itemFilter.invoke(row, container);
            row.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    public static final class Companion {
        private Companion() {}
    }
}
