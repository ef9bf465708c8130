/*
 * Passes a collection and its selection to the adapter, then scrolls the fragment's preview list
 * to the selection; once onViewDestroyed has run, every show is ignored.
 */
package app.wallpaper;

import java.util.List;

import fragments.BaseFragment;

/**
 * Keeps the preview list on the collection: it gives the adapter the wallpapers and scrolls to
 * the selected one, until the list's view is gone.
 */
public final class PreviewScrollListener implements BaseFragment.ViewListener {
    public final WallpaperPreviewAdapter adapter;
    public boolean viewDestroyed;

    public PreviewScrollListener(WallpaperPreviewAdapter adapter) {
        this.adapter = adapter;
    }

    public void show(List<Wallpaper> wallpapers, Wallpaper selection) {
        if (viewDestroyed) {
            return;
        }
        adapter.setItems(wallpapers, selection);
        // indexOf uses equals, which Wallpaper doesn't override, so the same selection object must
        // be in the list; otherwise position is -1 and there is no scroll.
        int position = wallpapers.indexOf(selection);
        if (position >= 0) {
            adapter.fragment.previewList.scrollToPosition(position);
        }
    }

    @Override
    public void onViewDestroyed() {
        viewDestroyed = true;
    }
}
