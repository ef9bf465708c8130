/*
 * Gives every item but the first a left offset of the fragment's itemSpacing, so the spacing
 * appears only between items.
 */
package app.wallpaper;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Puts the screen's item spacing between the wallpapers of the preview list. */
public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public final WallpaperInstallFragment fragment;

    public ItemSpacingDecoration(WallpaperInstallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition returns NO_POSITION (-1) for a view without a position, and such
        // a view gets the spacing as well.
        outRect.set(parent.getChildAdapterPosition(view) == 0 ? 0 : fragment.itemSpacing, 0, 0, 0);
    }
}
