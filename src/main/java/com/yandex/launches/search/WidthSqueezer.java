/*
 * update, which onStateChanged also calls, stores the list's scroll and fits the background's
 * height to the content. The new height is written into the layout params only when it differs, so
 * an unchanged height starts no new layout pass. Without the content or list views the background
 * takes the root's full height.
 */
package com.yandex.launches.search;

import android.view.View;
import android.view.ViewGroup;

/**
 * For a squeezed search root (narrower than the screen, see R.bool.searchrootview_width_squeezed)
 * the background is only as tall as the content: the input and the suggests under it, at most the
 * root's height. scrollOffset is how far the suggests list is scrolled.
 */
public class WidthSqueezer {
    public final SearchRootView root;
    public int scrollOffset;

    public WidthSqueezer(SearchRootView root) {
        this.root = root;
    }

    /** The content's bottom edge within the root, at most the root's height. */
    public int getBackgroundHeight() {
        View content = root.suggestScrollingLayout;
        if (content == null || root.suggestsScrollView == null) {
            return root.getHeight();
        }
        int[] rootLocation = new int[2];
        int[] contentLocation = new int[2];
        root.getLocationOnScreen(rootLocation);
        root.suggestsScrollView.getLocationOnScreen(contentLocation);
        // The screen positions of both views give the list's top within the root; adding the
        // content height and subtracting the scroll gives where the content ends. For example, a
        // top 200 px below the root, content 500 px high and a scroll of 150 give 550.
        int bottom = contentLocation[1] - rootLocation[1] + content.getHeight() - root.suggestsScrollView.getScrollY();
        // Clamped to 0 when the content is scrolled out of view, and to the root's height when the
        // content runs past the root.
        return Math.min(Math.max(bottom, 0), root.getHeight());
    }

    /** A suggest block changed: the background follows the new content. */
    public void onStateChanged(int event, int position) {
        update();
    }

    /** Reads the list's scroll and fits the background to the content. */
    public void update() {
        if (root.suggestsScrollView != null) {
            scrollOffset = root.suggestsScrollView.getScrollY();
        }
        View background = root.background;
        if (background != null) {
            ViewGroup.LayoutParams lp = background.getLayoutParams();
            int height = getBackgroundHeight();
            // Equal heights skip setLayoutParams, which requests a new layout each time it is
            // called.
            if (lp.height != height) {
                lp.height = height;
                background.setLayoutParams(lp);
            }
        }
    }
}
