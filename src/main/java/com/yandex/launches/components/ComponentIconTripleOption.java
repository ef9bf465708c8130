/*
 * A row whose child views act as mutually exclusive options. Once inflation finishes, each child
 * gets a click listener that selects it, deselects the rest and then reports its index. select
 * works for any number of children; the first, second and third helpers pass 0, 1 and 2.
 */
package com.yandex.launches.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** A row of three options (its three child views), at most one of them selected. */
public class ComponentIconTripleOption extends LinearLayout {

    public interface OnOptionSelectionListener {
        void onOptionSelected(ComponentIconTripleOption sender, int position);
    }

    public OnOptionSelectionListener listener;

    public ComponentIconTripleOption(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the children present when inflation finishes get a click listener; views added
        // later get none.
        for (int i = 0; i < getChildCount(); i++) {
            // The index is copied into a final local so each lambda keeps its own position.
            final int position = i;
            getChildAt(i).setOnClickListener(v -> {
                // The selection is updated before the listener runs, so the listener already sees
                // the new state.
                select(position);
                if (listener != null) {
                    listener.onOptionSelected(this, position);
                }
            });
        }
    }

    public void setOptionSelectionListener(OnOptionSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Only the child at position is selected. A position outside 0 to count-1, such as -1, leaves
     * every child unselected.
     */
    public void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public void selectFirst() {
        select(0);
    }

    public void selectSecond() {
        select(1);
    }

    public void selectThird() {
        select(2);
    }

    public void clearSelection() {
        select(-1);
    }
}
