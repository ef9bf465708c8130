/*
 * Builds an AlertDialog whose view is a vertical list of TextView rows, one for each Item in list
 * order, and shows it. A tap on a row dismisses the dialog and then runs that item's action. The
 * row of a ForwardLinksAction gets the forward-button id, so that DialogMenuHost.applyFilter,
 * which runs after all rows are added and before the dialog shows, can judge it apart from the
 * rest. show does not read its Mode, which has a single value.
 */
package menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yandex.launches.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import messaging.links.ForwardLinksAction;
import messaging.ui.filter.DialogMenuHost;

/**
 * A menu of actions in a dialog: a row for each item, with its icon and title; a tap closes the
 * dialog and runs the item's action. The host's filter decides which rows show.
 */
public class DialogMenu {
    public final Activity activity;
    public final DialogMenuHost host;

    public DialogMenu(Activity activity, DialogMenuHost host) {
        this.activity = activity;
        this.host = host;
    }

    public void show(String title, List<Item> items, Mode mode) {
        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setView(container).create();
        // One dimension pads each row on all four sides and also spaces its icon from its text.
        int padding = activity.getResources().getDimensionPixelSize(R.dimen.messaging_dialog_menu_padding);
        for (Item item : items) {
            TextView row = new TextView(activity);
            row.setPadding(padding, padding, padding, padding);
            row.setCompoundDrawablePadding(padding);
            // The icon goes at the start edge, left or right by layout direction; an icon of 0
            // shows none.
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, 0, 0, 0);
            // Given text wins; otherwise the title string resource is used, so it must then be a
            // valid id.
            row.setText(item.text != null ? item.text : activity.getString(item.title));
            if (item.action instanceof ForwardLinksAction) {
                row.setId(R.id.dialog_item_forward_button);
            }
            // The dialog is dismissed before the action runs, so it is already closed if the
            // action opens another screen or throws.
            row.setOnClickListener(view -> {
                dialog.dismiss();
                item.action.invoke();
            });
            container.addView(row);
        }
        host.applyFilter(container);
        dialog.show();
    }

    public enum Mode {
        DEFAULT;

        public static final Companion Companion = new Companion();

        public static final class Companion {
            private Companion() {}
        }
    }

    /**
     * One action: its icon, its title (the text, when given, stands for the title resource) and what
     * it does. The fourth argument and the mask of defaulted arguments are the callers' compiled form.
     */
    public static final class Item {
        public final int icon;
        public final CharSequence text;
        public final int title;
        public final Function0<Unit> action;

        /**
         * Only icon, text, title and action are kept; flags and defaults are taken but never
         * stored.
         */
        public Item(int icon, CharSequence text, int title, int flags, Function0<Unit> action, int defaults) {
            this.icon = icon;
            this.text = text;
            this.title = title;
            this.action = action;
        }
    }
}
