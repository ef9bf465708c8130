package files.browser;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.div.views.LongClickDispatcher;

/** Stand-in for the messaging SDK's file row (outside code): a long press closes the row's open menu. */
public class FileItemViewHolder extends RecyclerView.ViewHolder {
    public final View menu;

    public FileItemViewHolder(View itemView, View menu) {
        super(itemView);
        this.menu = menu;
        itemView.setOnLongClickListener(new LongClickDispatcher(this, 3));
    }

    public void dismiss() {
        menu.setVisibility(View.GONE);
    }
}
