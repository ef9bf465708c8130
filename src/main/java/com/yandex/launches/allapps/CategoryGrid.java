/*
 * refreshContent builds blank rows and posts a CategoryGridRefreshTask with them and a copy of
 * items; animateItem fills a single row with its app. On touch, onInterceptTouchEvent takes the
 * gesture from the rows once a move passes the touch slop. onTouchEvent then scrolls within the
 * list's extra height, and each scroll change asks the root to reshade. Losing selection, closing
 * or clearing scrolls the page back to its top.
 */
package com.yandex.launches.allapps;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.launcher3.Launcher;
import com.android.launcher3.InstalledApp;

import java.util.ArrayList;
import java.util.List;

import animation.AnimationHelper;

import app.adapters.AppContext;
import app.allapps.ui.AllAppsPage;
import app.allapps.ui.CategoryGridRefreshTask;
import app.settings.SearchProvider;

import com.yandex.launches.common.ui.FastBitmapDrawable;

import display.DisplayUtils;

/**
 * An all-apps page listing the apps of one category, one row each; a tap opens the app and a long
 * press drags it to the home screen. The page scrolls itself on a vertical drag (getScrollValue is
 * its scroll), and the root shades with it.
 */
public class CategoryGrid extends AllAppsPage {
    public final LinearLayout list;
    public final AnimationHelper animationHelper = new AnimationHelper(200);
    /**
     * Apps in row order, the three given lists joined.
     */
    public final ArrayList<InstalledApp> items = new ArrayList<>();
    /**
     * Null until attach; long presses and reshading need it.
     */
    public AllAppsRoot root;
    public float backgroundAlpha = 1.0f;
    /**
     * lastY is the finger's y at the last down or counted move.
     */
    public float lastY;
    /**
     * Set once a move passes the slop; lasts until the next down.
     */
    public boolean dragging;

    public CategoryGrid(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the item's app on its row: label, and the icon (drawn by the chosen pack) fading in from the placeholder. */
    public void animateItem(InstalledApp app, View view, AnimationHelper helper, long startDelay) {
        // view must be a row from refreshContent: it is cast to TextView, and its start drawable
        // to FastBitmapDrawable.
        TextView row = (TextView) view;
        row.setText(app.getTitle());
        // The row's click listener reads the app back from this tag.
        row.setTag(app);
        Drawable icon;
        try {
            // A component the package manager no longer finds gets the default activity icon
            // instead of failing.
            icon = getContext().getPackageManager().getActivityIcon(app.component);
        } catch (PackageManager.NameNotFoundException e) {
            icon = getContext().getPackageManager().getDefaultActivityIcon();
        }
        // The raw icon goes through the chosen icon provider, keyed by the component's flattened
        // name.
        icon = AppContext.instance.services.getIconProvider().getIcon(getContext(), icon, app.component.flattenToString());
        // The placeholder cross-fades to the icon on the given helper, after startDelay.
        helper.start(((FastBitmapDrawable) row.getCompoundDrawablesRelative()[0]).crossFadeTo(icon), startDelay);
    }

    @Override
    public void applyAppLists(List<InstalledApp> first, List<InstalledApp> second, List<InstalledApp> third) {
        items.clear();
        // Lists are appended in order and nulls are skipped. AllAppsRoot passes only the first
        // list.
        for (List<InstalledApp> apps : new List[] {first, second, third}) {
            if (apps != null) {
                items.addAll(apps);
            }
        }
        refreshContent();
    }

    @Override
    public void refreshContent() {
        list.removeAllViews();
        // Icons are 40 dp square, rows 60 dp tall (size * 3 / 2), and the gap is 10 dp (size / 4).
        // At density 2 that is 80, 120 and 20 px.
        int size = DisplayUtils.dpToPx(getContext(), 40.0f);
        View[] rows = new View[items.size()];
        for (int i = 0; i < rows.length; i++) {
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setTextColor(Color.WHITE);
            row.setCompoundDrawablePadding(size / 4);
            // Every row starts with a grey placeholder of icon size.
            FastBitmapDrawable icon = new FastBitmapDrawable(new ColorDrawable(Color.GRAY));
            icon.setBounds(0, 0, size, size);
            row.setCompoundDrawablesRelative(icon, null, null, null);
            // Reads the app from the tag that animateItem sets.
            row.setOnClickListener(v -> getContext().startActivity(((InstalledApp) v.getTag()).getLaunchIntent()));
            // Without a root the long press is not consumed.
            row.setOnLongClickListener(v -> root != null && root.startDrag(v));
            list.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, size * 3 / 2));
            rows[i] = row;
        }
        // The task runs on a later turn of the main loop. Its copy of items keeps later edits of
        // items from reaching it.
        post(new CategoryGridRefreshTask(this, rows, new ArrayList<>(items), animationHelper, 0));
    }

    /** The list takes its full height; the page shows what its scroll reaches. */
    @Override
    protected void measureChildWithMargins(View child, int widthSpec, int widthUsed, int heightSpec, int heightUsed) {
        // An UNSPECIFIED height lets the list grow taller than the page; onTouchEvent clamps
        // scrolling to the difference.
        super.measureChildWithMargins(child, widthSpec, widthUsed, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightUsed);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A down starts a new gesture; the rows still get it.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getY() - lastY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            // Taking the gesture here sends the rows a cancel, so their click or long press does
            // not fire.
            dragging = true;
            lastY = event.getY();
        }
        // Once true, later events of the gesture go to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // The scroll stays within 0..max. With a 2000 px list and a 1500 px page, max is 500,
            // and scrolling 40 px up from 480 stops at 500.
            int max = Math.max(0, list.getHeight() - getHeight());
            scrollTo(0, Math.max(0, Math.min(max, getScrollY() + Math.round(lastY - event.getY()))));
            lastY = event.getY();
        }
        // Always true, so the page keeps getting events even from a down that no row took.
        return true;
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (root != null) {
            // Each scroll change reshades the root from the page that is shown.
            root.update();
        }
    }

    @Override
    public void attach(Launcher launcher, AllAppsRoot root) {
        this.root = root;
    }

    @Override
    public int getScrollValue() {
        return getScrollY();
    }

    @Override
    public void scrollToTop() {
        scrollTo(0, 0);
    }

    @Override
    public void scrollToPosition(int position) {
        // A position past the last row scrolls to the top.
        scrollTo(0, position < list.getChildCount() ? list.getChildAt(position).getTop() : 0);
    }

    @Override
    public Rect getNoScrollRect() {
        return scratchRect;
    }

    @Override
    public void onPageUnselectedInternal() {
        // A page that loses selection goes back to its top.
        scrollToTop();
    }

    @Override
    public boolean hasPendingUpdate() {
        return false;
    }

    @Override
    public boolean isSearchActive() {
        return false;
    }

    @Override
    public boolean isContentReady() {
        return true;
    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public void onEnter() {
    }

    @Override
    public void onLeave() {
    }

    @Override
    public void onOpenStart() {
    }

    @Override
    public void onCloseEnd() {
        scrollToTop();
    }

    @Override
    public void clearState() {
        scrollToTop();
    }

    @Override
    public void setBackgroundAlpha(float alpha) {
        backgroundAlpha = alpha;
    }

    @Override
    public float getBackgroundAlpha() {
        return backgroundAlpha;
    }

    @Override
    public void setScrollFraction(float fraction) {
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void setContentPadding(Rect rect, int offset) {
        // The offset adds to the top inset only.
        list.setPadding(rect.left, rect.top + offset, rect.right, rect.bottom);
    }

    @Override
    public void setColumnCount(int count) {
    }

    @Override
    public void setScrollRange(int start, int end) {
    }

    @Override
    public View getTopSpacer() {
        return null;
    }

    @Override
    public void onDataChanged() {
        // Rebuilds every row from items.
        refreshContent();
    }

    @Override
    public void bindItems(SearchProvider searchProvider) {
    }
}
