/*
 * The boost widget's view: inflation finds its check, counter, label and info views, and boost
 * asks AccelerateManager to free memory, reports the percents and shows the check mark with a
 * delayed task posted to this view. unbind detaches it from its parent; updateIcons and
 * applyGridType only redraw or relayout.
 */
package com.yandex.launches.widget.accelerate;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yandex.launches.R;

import androidx.room.b0_2;

import app.accelerate.AccelerateManager;
import app.layout.GridType;
import com.yandex.launches.statistics.Statistics;
import utils.Logger;

/** The home screen's accelerate (boost) widget, with the check mark it shows after a boost. */
public class AccelerateWidget extends FrameLayout implements app.adapters.BoundItem {

    /** The callers use both names. */
    public static final Logger LOG = new Logger("AccelerateWidget");
    /**
     * The same object as LOG, so both names log under one tag.
     */
    public static final Logger LOGGER = LOG;

    public View checkView;
    /** Shows the count of the running boost. */
    public TextView counterView;
    /** The check mark's running fade, if any. */
    public Animator checkAnimator;
    /** The app icons shown, by position, as the icons loader last gave them. */
    public SparseArray icons;
    /** The grid the widget stands in; null until it is placed. */
    public GridType gridType;
    /** The widget's label and the info line under it. */
    public View labelView;
    public View infoView;
    /**
     * Created with the widget and never replaced.
     */
    public final IconsLoader iconLoader = new IconsLoader();
    /** How long the check mark stays before it fades (b0_2 24), in ms. */
    public static final long CHECK_SHOWN_MS = 2000;

    public AccelerateWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These fields are set only here, so they stay null until inflation finishes; boost needs
        // checkView.
        checkView = findViewById(R.id.accelerate_check);
        counterView = findViewById(R.id.accelerate_counter);
        labelView = findViewById(R.id.accelerate_label);
        infoView = findViewById(R.id.accelerate_info);
    }

    /** Leaves the grid it was bound into. */
    @Override
    public void unbind() {
        // A widget with no parent is left as it is.
        if (getParent() != null) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * A tap: the manager frees memory, the boost is reported (event 191: the free memory percent
     * before, and after as data), and the check mark shows until it fades.
     */
    public void boost(AccelerateManager manager) {
        // Only indices 0 and 1 are read, so the array must hold at least two entries.
        int[] percents = manager.boost();
        Statistics.sendEvent(191, percents[0], percents[1]);
        // Alpha goes back to 1 first, so the mark shows fully even if an earlier fade lowered it.
        checkView.setAlpha(1f);
        checkView.setVisibility(VISIBLE);
        // Each boost posts its own delayed task; tasks posted by earlier boosts are not removed.
        postDelayed(new b0_2(this, 24), CHECK_SHOWN_MS);
    }

    /** Draws the icons held in icons. */
    public void updateIcons() {
        invalidate();
    }

    /** Lays the widget out for the grid it stands in. */
    public void applyGridType(GridType gridType) {
        this.gridType = gridType;
        requestLayout();
    }
}
