package com.yandex.bricks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the brick view library's list row (outside code): its item is attached while the
 * row's view is in a window, and swapped for another unless the two are the same item.
 */
public abstract class BrickViewHolder extends RecyclerView.ViewHolder {
    private Object item;

    public BrickViewHolder(View view) {
        super(view);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (item != null) {
                    onAttach();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (item != null) {
                    onDetach();
                }
            }
        });
    }

    /** Shows the item; a row on screen is detached from its old item and attached to the new one. */
    public final void bind(Object newItem) {
        if (item != null && isSameItem(item, newItem)) {
            return;
        }
        boolean shown = itemView.isAttachedToWindow();
        if (shown && item != null) {
            onDetach();
        }
        item = newItem;
        if (shown) {
            onAttach();
        }
    }

    public Object getItem() {
        return item;
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    public boolean isSameItem(Object oldItem, Object newItem) {
        return oldItem.equals(newItem);
    }
}
