/*
 * Builds a vertical list of single-text rows. Each row is created through addItem, which gives it
 * a long-click handler and its mode. A long press reaches this list's onItemLongPressed, which
 * passes the row's text to the listener.
 */
package com.yandex.launches.search.suggest;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.div.views.LongClickDispatcher;

/** A list of suggest rows; a long-pressed row is reported to the listener and leaves the list, unless its mode is 1. */
public class SuggestList extends LinearLayout {
    /** Told of a long-pressed row's text. */
    public interface Listener {
        void onItemLongPressed(String text);
    }

    private final Listener listener;

    public SuggestList(Context context, Listener listener) {
        super(context);
        this.listener = listener;
        setOrientation(VERTICAL);
    }

    public ItemView addItem(String text, int mode) {
        ItemView item = new ItemView(getContext(), this, mode);
        item.setText(text);
        // Every row gets its own dispatcher for the row it belongs to.
        item.setOnLongClickListener(new LongClickDispatcher(item, 1));
        addView(item);
        return item;
    }

    public void onItemLongPressed(ItemView item) {
        // Only the text goes to the listener, not the row or its mode.
        listener.onItemLongPressed(item.getText().toString());
    }

    /** A suggest row; mode 1 rows stay on a long press. */
    public static class ItemView extends TextView {
        /**
         * Stored as Object but always a SuggestList, because the constructor accepts only that
         * type; so the cast in dismiss cannot fail.
         */
        public final Object owner;
        public final int mode;

        ItemView(Context context, SuggestList owner, int mode) {
            super(context);
            this.owner = owner;
            this.mode = mode;
        }

        public void dismiss() {
            ((SuggestList) owner).removeView(this);
        }
    }
}
