/*
 * View helpers for visibility, enabled state, redraws, layout height and measuring a view's
 * natural height at a fixed width.
 */
package utils;

import android.view.View;

/** Helpers for views. */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Makes the view visible; a missing view is skipped. */
    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /** Takes the view out of the layout (GONE); a missing view is skipped. */
    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /** Enables or disables each view; missing views are skipped. */
    public static void setEnabled(boolean enabled, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setEnabled(enabled);
            }
        }
    }

    /**
     * The view's full height: measured at its width (or, while it has none, its parent's inner
     * width) with no height limit. The cached height is kept while neither has a width yet.
     */
    public static int measureHeight(int cachedHeight, View view) {
        int width = view.getWidth();
        // Example: a view not yet laid out, in a parent 400 wide with 16 padding on each side, is
        // measured at 368.
        if (width <= 0 && view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        }
        if (width <= 0) {
            // There is no width to measure at yet, so the caller keeps its last known height.
            return cachedHeight;
        }
        // This measure call replaces the view's measured size until its next layout pass.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = view.getMeasuredHeight();
        // A zero result also keeps the cached height.
        return height > 0 ? height : cachedHeight;
    }

    /** Measures the view at exactly the width, with no height limit. */
    public static void measureWithWidth(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /** Asks for the view to be drawn again. */
    public static void invalidate(View view) {
        // The view must not be null; invalidateView is the form that accepts null.
        view.invalidate();
    }

    /** Has the view (if any) drawn again. */
    public static void invalidateView(View view) {
        if (view != null) {
            view.invalidate();
        }
    }

    /** Sets the view's layout height. */
    public static void setHeight(View view, int height) {
        android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
        // getLayoutParams() is null for a view with no parent and no params set, so the view needs
        // its params first.
        lp.height = height;
        view.setLayoutParams(lp);
    }
}
