/*
 * Shows either a single skeleton row or the link rows, never both: setSkeleton clears the items
 * and setItems drops the skeleton, and each then calls notifyDataSetChanged so the list is
 * rebuilt. A tap on the skeleton row runs its retry callback. Link rows are LinkItemViewHolders,
 * built with the adapter's image, clipboard, menu and navigator services and bound to items by
 * position.
 */
package messaging.links;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import browser.BrowserNavigator;
import browser.MessageDialogMenu;
import browser.SkeletonItem;

import clipboard.ClipboardController;

import images.ImageManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

import menu.DialogMenu;

import views.ViewGroups;

/** The links browser's list: the skeleton row while the links load, then one row for each message. */
public class LinksBrowserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int SKELETON = 0;
    private static final int LINK = 1;

    private final ImageManager imageManager;
    private final ClipboardController clipboardController;
    private final Provider<DialogMenu> dialogMenu;
    private final Provider<MessageDialogMenu> messageDialogMenu;
    private final BrowserNavigator navigator;
    private final List<LinkItem> items = new ArrayList<>();
    private SkeletonItem skeleton;

    public LinksBrowserAdapter(ImageManager imageManager, ClipboardController clipboardController,
            Provider<DialogMenu> dialogMenu, Provider<MessageDialogMenu> messageDialogMenu, BrowserNavigator navigator) {
        this.imageManager = imageManager;
        this.clipboardController = clipboardController;
        this.dialogMenu = dialogMenu;
        this.messageDialogMenu = messageDialogMenu;
        this.navigator = navigator;
    }

    public void setSkeleton(SkeletonItem skeleton) {
        this.skeleton = skeleton;
        items.clear();
        notifyDataSetChanged();
    }

    public void setItems(List<LinkItem> links) {
        skeleton = null;
        items.clear();
        items.addAll(links);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether a skeleton is set and not on the position, since the
        // two kinds never share the list.
        return skeleton != null ? SKELETON : LINK;
    }

    @Override
    public int getItemCount() {
        // With a skeleton the count is 1, because setSkeleton emptied items; without one, an empty
        // list shows no rows.
        return skeleton != null ? 1 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SKELETON) {
            // An anonymous subclass, since RecyclerView.ViewHolder is abstract; its layout comes
            // from the skeleton set at the time.
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(ViewGroups.inflate(parent, skeleton.layout)) {};
            holder.itemView.setOnClickListener(view -> {
                // A held skeleton row may still be tapped after setItems, so the listener checks
                // for a skeleton at the moment of the tap.
                if (skeleton != null) {
                    skeleton.retryCallback.invoke();
                }
            });
            return holder;
        }
        return new LinkItemViewHolder(parent, imageManager, clipboardController, dialogMenu, messageDialogMenu, navigator);
    }

    /**
     * A skeleton holder has nothing to bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LinkItemViewHolder) {
            ((LinkItemViewHolder) holder).bind(items.get(position));
        }
    }
}
