/*
 * Animates a batch of category-grid items when run, pairing each view with the item at the same
 * index.
 */
package app.allapps.ui;

import android.view.View;

import animation.AnimationHelper;

import com.yandex.launches.allapps.CategoryGrid;

import java.util.ArrayList;

public final class CategoryGridRefreshTask implements Runnable {
    public final ArrayList items;
    public final long delay;
    public final AnimationHelper animationHelper;
    public final CategoryGrid grid;
    public final View[] views;

    public CategoryGridRefreshTask(CategoryGrid categoryGrid, View[] views, ArrayList items, AnimationHelper animationHelper, long delay) {
        this.grid = categoryGrid;
        this.views = views;
        this.items = items;
        this.animationHelper = animationHelper;
        this.delay = delay;
    }

    @Override
    public final void run() {
        CategoryGrid categoryGrid = this.grid;
        View[] itemViews = this.views;
        ArrayList itemList = this.items;
        AnimationHelper helper = this.animationHelper;
        long startDelay = this.delay;
        // The loop is bounded by the views array, so items must hold at least that many entries,
        // each an InstalledApp, or get or the cast throws; every item gets the same start delay.
        for (int i = 0; i < itemViews.length; i++) {
            categoryGrid.animateItem((com.android.launcher3.InstalledApp) itemList.get(i), itemViews[i], helper, startDelay);
        }
    }
}
