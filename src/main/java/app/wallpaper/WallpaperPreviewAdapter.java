/*
 * Binds each wallpaper to a padded, centre-cropped ImageView sized from the preview list's height,
 * frames the selected one with the selection colour and starts its thumbnail load through the
 * presenter's image loader. The three setters only store state and rebind every row, so selection,
 * width mode and dimming always come from these fields at bind time. A tap goes to the presenter's
 * select; the adapter never changes its selection by itself.
 */
package app.wallpaper;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.yandex.launches.R;

import java.util.ArrayList;
import java.util.List;

import images.ImageRequest;

/**
 * The wallpapers of the collection as thumbnails; a tap selects one for the preview. The items
 * are wide or narrow with the preview, and show dimmed until the screen's initial placeholder is
 * gone.
 */
public final class WallpaperPreviewAdapter extends RecyclerView.Adapter<WallpaperPreviewAdapter.Holder> {
    public final WallpaperInstallController presenter;
    public final WallpaperInstallFragment fragment;
    public final List<Wallpaper> items = new ArrayList<>();
    /**
     * Compared by id, not by reference, when rows are bound.
     */
    public Wallpaper selection = Wallpaper.EMPTY;
    public boolean wideEnabled;
    public boolean placeholderHidden;

    public WallpaperPreviewAdapter(WallpaperInstallController presenter, WallpaperInstallFragment fragment) {
        this.presenter = presenter;
        this.fragment = fragment;
    }

    /**
     * Copies the wallpapers into the adapter's own list, so later changes to the caller's list
     * don't show until the next call.
     */
    public void setItems(List<Wallpaper> wallpapers, Wallpaper selection) {
        items.clear();
        items.addAll(wallpapers);
        this.selection = selection;
        notifyDataSetChanged();
    }

    public void setWideEnabled(boolean wideEnabled) {
        this.wideEnabled = wideEnabled;
        notifyDataSetChanged();
    }

    public void notifyPlaceholderHidden(boolean hidden) {
        placeholderHidden = hidden;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Half the spacing on every side puts two neighbours a full itemSpacing apart, and the
        // padding leaves a border where the selection background shows.
        int padding = fragment.itemSpacing / 2;
        view.setPadding(padding, padding, padding, padding);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Wallpaper item = items.get(position);
        holder.item = item;
        int height = fragment.previewList.getHeight();
        // Wide rows are square and narrow ones are 9:16, multiplying before dividing so integer
        // rounding loses less: a 320 px list gives 320 or 180 px wide rows.
        holder.view.setLayoutParams(new ViewGroup.LayoutParams(wideEnabled ? height : height * 9 / 16,
                ViewGroup.LayoutParams.MATCH_PARENT));
        boolean selected = item.id.equals(selection.id);
        holder.view.setBackgroundColor(selected ? fragment.getResources().getColor(R.color.wallpaper_selection_color) : Color.TRANSPARENT);
        holder.view.setAlpha(placeholderHidden ? 1f : 0.5f);
        // Drops the image a recycled holder kept from its previous wallpaper until the new bitmap
        // arrives.
        holder.view.setImageDrawable(null);
        holder.view.setOnClickListener(v -> presenter.select(item));
        ImageRequest request = presenter.imageLoader.load(item.imageUrl(fragment.requireContext()));
        request.listeners.add((r, bitmap, original, blurGradient, largeImage) -> {
            // The holder may be rebound to another wallpaper before this load ends, so the
            // identity check keeps a late bitmap out of the wrong row.
            if (holder.item == item) {
                holder.view.setImageBitmap(bitmap);
            }
        }, false, "WallpaperPreviewAdapter");
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView view;
        public Wallpaper item;

        public Holder(ImageView view) {
            super(view);
            this.view = view;
        }
    }
}
