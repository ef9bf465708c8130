/*
 * Shows a row of equally weighted color items: a "none" item first, one item per distinct color,
 * and an optional search item. It keeps one selected color and animates a selection ring between
 * items. setupColors rebuilds the children and tags each item with its color, and selectColor
 * finds items by that tag to move activation and the ring. A click on an item does not change the
 * selection. It only reports the item's color to the ColorSelectorListener with selected=false,
 * and the selection moves when the caller then calls selectColor or setActiveColor. A color
 * restored from saved state waits in pendingColor until the next setupColors applies it, so that
 * call has to follow state restoration.
 */
package com.yandex.launches.viewlib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yandex.launches.R;
import com.yandex.launches.common.util.AnimUtils;
import com.yandex.launches.themes.views.ThemeLinearLayout;

import java.lang.ref.WeakReference;

import app.theme.Theme;
import themes.ThemeHelper;

public class ColorSelector extends ThemeLinearLayout {

    /**
     * Gets selected=false from the click listeners on user taps, and selected=true from
     * selectColor when it activates an item and notifyListener is set.
     */
    public interface ColorSelectorListener {
        void onColorSelected(final View view, final int color, boolean selected);
    }

    public interface SearchClickListener {
    }

    /**
     * Zero width with weight 1 gives every item an equal share of the width. This one instance is
     * passed to addView for all items.
     */
    public static final LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);

    // Pairs of view id and color
    public static final int[] bucketColors = new int[] {
        R.id.color_bucket_yellow, 0xfffac832,
        R.id.color_bucket_green, 0xff28b43c,
        R.id.color_bucket_blue, 0xff4283f2,
        R.id.color_bucket_brown, 0xff825046,
        R.id.color_bucket_red, 0xffe6001e,
        R.id.color_bucket_magenta, 0xffd63ff3,
        R.id.color_bucket_gray, 0xff161515
    };

    public ColorSelectorListener colorSelectorListener;
    public SearchClickListener searchClickListener;
    public View noneItemView;
    /**
     * 0 means the none item, whose tag is 0, is selected. The field starts at 0, so the first
     * setupColors marks the none item.
     */
    public int selectedColor;
    /**
     * Given to the none item only when it is first inflated. Changing it after that has no effect
     * on the existing noneItemView.
     */
    public int resetViewId = R.id.color_bucket_allapps_none;
    /**
     * Color restored by onRestoreInstanceState. setupColors applies it at the end and resets it to
     * 0, and 0 means nothing is pending.
     */
    public int pendingColor = 0;
    public boolean searchIconShown = false;

    public final LayoutInflater inflater;

    public ColorSelector(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Types 0 and 1 give the same id, and any other type leaves resetViewId as it is. It has to be
     * called before the first setupColors to reach the none item.
     */
    public void setResetViewType(int type) {
        switch (type) {
            case 0:
            case 1:
                resetViewId = R.id.color_bucket_allapps_none;
                break;
            case 2:
                resetViewId = R.id.color_bucket_wallpapers_none;
                break;
        }
    }

    public void setActiveColor(int color) {
        selectColor(color, true);
    }

    /**
     * Walks the children once. It animates out the item tagged with the old color, animates in the
     * item tagged with the new one, and then records the new color. If the color is already
     * selected it returns at once and the listener is not called. Example: with 0 selected and
     * blue requested, the none item (tag 0) animates out, the blue item animates in, and the
     * listener gets (blueItem, blue, true). If no child carries the new color, the old item is
     * still deselected and selectedColor still changes.
     */
    public void selectColor(int color, boolean notifyListener) {
        if (selectedColor == color) {
            return;
        }
        View colorParent;
        boolean searchButton;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            colorParent = getChildAt(i);
            // The search item has no color tag, so it is skipped before the tag is cast to int.
            searchButton = colorParent.getId() == R.id.app_search_button;
            if (searchButton) {
                continue;
            }
            int itemColor = (int) colorParent.getTag();
            if (itemColor == selectedColor) {
                colorParent.setActivated(false);
                AnimUtils.start(animateDeselect(colorParent, R.id.color_bucket, R.id.color_selection));
            } else if (itemColor == color) {
                colorParent.setActivated(true);
                AnimUtils.start(animateSelect(colorParent, R.id.color_bucket, R.id.color_selection));
                if (notifyListener) {
                    if (colorSelectorListener != null) {
                        colorSelectorListener.onColorSelected(colorParent, (int) colorParent.getTag(), true);
                    }
                }
            }
        }
        selectedColor = color;
    }

    public void setSearchClickListener(SearchClickListener listener) {
        searchClickListener = listener;
    }

    public void setColorSelectorListener(ColorSelectorListener listener) {
        colorSelectorListener = listener;
    }

    /**
     * Rebuilds every child in order: the none item, then one item per distinct nonzero color in
     * input order, then the search item if searchIconShown is set. The none item view is created
     * once and added again on later calls.
     */
    public void setupColors(int[] colors) {
        if (getChildCount() > 0) {
            removeAllViews();
        }

        if (noneItemView == null) {
            noneItemView = inflater.inflate(R.layout.yandex_apps_color_item, this, false);
            noneItemView.setId(resetViewId);
            noneItemView.setTag(0);
            noneItemView.setOnClickListener(new NoneColorClickListener(this));
        }
        addView(noneItemView, itemLayoutParams);
        // Sets the state without animation, unlike selectColor.
        setItemSelected(noneItemView, selectedColor == 0);

        View colorParent;
        // Works as a seen-set: the value 1 marks a color already added, so duplicate input colors
        // produce only one item.
        SparseIntArray map = new SparseIntArray();
        for (int i = 0; i < colors.length; i++) {
            int currentColor = colors[i];
            // Never add none color
            if (currentColor == 0) {
                continue;
            }
            // Check that color is already created
            if (map.get(currentColor) != 0) {
                continue;
            }
            map.put(currentColor, 1);
            colorParent = inflater.inflate(R.layout.yandex_apps_color_item, this, false);
            int colorId = 0;
            int colorIndex = -1;
            // Checks only the color slots. Example: green sits at index 3, so colorIndex becomes 2
            // and the item gets the green bucket id.
            for (int j = 1; j < bucketColors.length; j += 2) {
                if (bucketColors[j] == currentColor) {
                    colorIndex = j - 1;
                    break;
                }
            }
            if (colorIndex != -1) {
                colorId = bucketColors[colorIndex];
            }
            // A color missing from bucketColors keeps the id from the inflated layout.
            if (colorId != 0) {
                colorParent.setId(colorId);
            }

            colorParent.setOnClickListener(itemClickListener);
            colorParent.setTag(currentColor);

            // An item whose color equals selectedColor shows its ring at once, with no animation.
            setItemSelected(colorParent, selectedColor == currentColor);
            addView(colorParent, itemLayoutParams);
        }

        if (searchIconShown) {
            colorParent = inflater.inflate(R.layout.yandex_apps_search_item, this, false);
            colorParent.setOnClickListener(new SearchItemClickListener());
            addView(colorParent, itemLayoutParams);
        }

        // Themes the new children, giving search children and color items their own backgrounds.
        // applyTheme goes through this same method with a real theme.
        applyThemeToChildren(null);

        // Runs last so the restored color finds its item. selectColor then notifies the listener
        // with selected=true.
        if (pendingColor != 0) {
            selectColor(pendingColor, true);
            pendingColor = 0;
        }
    }

    /**
     * One instance serves every color item. It holds the selector only through a weak reference.
     */
    public final OnClickListener itemClickListener = new ColorItemClickListener(this);

    /**
     * Children with the app_search_button id get the search background on their inner color_bucket
     * image. Every other child gets the item background on itself.
     */
    public final void applyThemeToChildren(Theme theme) {
        boolean search;
        View colorParent;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            colorParent = getChildAt(i);
            search = colorParent.getId() == R.id.app_search_button;

            if (search) {
                ImageView searchButton = colorParent.findViewById(R.id.color_bucket);
                ThemeHelper.applyBackground(theme, "ALLAPPS_COLOR_SELECTOR_SEARCH", searchButton);
            } else {
                ThemeHelper.applyBackground(theme, "ALLAPPS_COLOR_SELECTOR_ITEM", colorParent);
            }
        }
    }

    /**
     * Sets activation and ring visibility at once, with no animation. Scale is reset to 1 on
     * select because a deselect animation leaves the ring shrunk. Items without a color_selection
     * view are not touched.
     */
    public final void setItemSelected(View itemView, boolean selected) {
        ImageView selectionView = itemView.findViewById(R.id.color_selection);
        if (selectionView == null) {
            return;
        }

        itemView.setActivated(selected);
        if (selected) {
            selectionView.setVisibility(VISIBLE);
            selectionView.setScaleY(1f);
            selectionView.setScaleX(1f);
        } else {
            selectionView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Wraps the parent state in a Bundle only when a color is selected. For 0 it returns the plain
     * parent state, and restoring that leaves pendingColor unchanged.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        if (selectedColor == 0) {
            return superState;
        }

        Bundle state = new Bundle();
        state.putInt("com.yandex.launches-app.viewlib.ColorSelector.selected_color", selectedColor);
        state.putParcelable("com.yandex.launches-app.viewlib.ColorSelector.original_view_state", superState);
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle savedState = (Bundle)state;

            // Kept in pendingColor rather than applied, because the items that carry colors are
            // only built by setupColors.
            pendingColor = savedState.getInt("com.yandex.launches-app.viewlib.ColorSelector.selected_color");
            super.onRestoreInstanceState(savedState.getParcelable("com.yandex.launches-app.viewlib.ColorSelector.original_view_state"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public void applyTheme(Theme theme) {
        ThemeHelper.applyBackground(theme, themeItem, this);
        applyThemeToChildren(theme);
    }

    public int getCurrentColor() {
        return selectedColor;
    }

    /**
     * Example: a small view 40 px wide and a large one 80 px wide give 0.5, which is the ring's
     * collapsed scale. The result is 0 while the large view is unmeasured.
     */
    public static float measuredWidthRatio(View container, int smallViewId, int largeViewId) {
        ImageView smallView = container.findViewById(smallViewId);
        ImageView largeView = container.findViewById(largeViewId);
        if (largeView.getMeasuredWidth() == 0) {
            return 0f;
        }
        float ratio = smallView.getMeasuredWidth() / (float) largeView.getMeasuredWidth();
        if (Float.isNaN(ratio)) {
            ratio = 0f;
        }
        return ratio;
    }

    public static float measuredHeightRatio(View container, int smallViewId, int largeViewId) {
        ImageView smallView = container.findViewById(smallViewId);
        ImageView largeView = container.findViewById(largeViewId);
        if (largeView.getMeasuredHeight() == 0) {
            return 0f;
        }
        float ratio = smallView.getMeasuredHeight() / (float) largeView.getMeasuredHeight();
        if (Float.isNaN(ratio)) {
            ratio = 0f;
        }
        return ratio;
    }

    /**
     * Fades the large view out over 200 ms while shrinking it to the small view's size ratio, and
     * hides it at the end. The animator is stored in the view's tag so the next select or deselect
     * on this item cancels it first. The caller starts it.
     */
    public static Animator animateDeselect(final View item, int smallViewId, int largeViewId) {
        final ImageView largeView = item.findViewById(largeViewId);
        // Cancel previous animator if it exists.
        Object prevAnimator = largeView.getTag(R.id.color_selection_animator_tag);
        if (prevAnimator instanceof Animator) {
            ((Animator) prevAnimator).cancel();
        }
        ObjectAnimator alphaAnim = AnimUtils.ofFloat(largeView, "alpha", 0f);
        alphaAnim.setDuration(200);
        ObjectAnimator widthAnim = AnimUtils.ofFloat(largeView, "scaleX", measuredWidthRatio(item, smallViewId, largeViewId));
        widthAnim.setDuration(200);
        ObjectAnimator heightAnim = AnimUtils.ofFloat(largeView, "scaleY", measuredHeightRatio(item, smallViewId, largeViewId));
        heightAnim.setDuration(200);

        // Each play() call adds an independent node, so the three animations run together.
        AnimatorSet animator = new AnimatorSet();
        animator.play(alphaAnim);
        animator.play(widthAnim);
        animator.play(heightAnim);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                largeView.setVisibility(INVISIBLE);
            }
        });

        largeView.setTag(R.id.color_selection_animator_tag, animator);

        return animator;
    }

    /**
     * Starts the large view at the collapsed scale and zero alpha. It then scales to 1 over 200 ms
     * while alpha reaches 1 in 100 ms; all three start together because nothing orders alpha
     * against the scale pair.
     */
    public static Animator animateSelect(final View item, int smallViewId, int largeViewId) {
        ImageView largeView = item.findViewById(largeViewId);
        // Cancel previous animator if it exists.
        Object prevAnimator = largeView.getTag(R.id.color_selection_animator_tag);
        // A cancelled deselect still fires its end listener and hides the view, so cancelling here
        // must come before the view is made visible.
        if (prevAnimator instanceof Animator) {
            ((Animator) prevAnimator).cancel();
        }
        // Set before VISIBLE so the ring does not flash at full size.
        largeView.setScaleX(measuredWidthRatio(item, smallViewId, largeViewId));
        largeView.setScaleY(measuredHeightRatio(item, smallViewId, largeViewId));
        largeView.setAlpha(0f);
        largeView.setVisibility(VISIBLE);
        ObjectAnimator alphaAnim = AnimUtils.ofFloat(largeView, "alpha", 1f);
        alphaAnim.setDuration(100);
        ObjectAnimator widthAnim = AnimUtils.ofFloat(largeView, "scaleX", 1f);
        widthAnim.setDuration(200);
        ObjectAnimator heightAnim = AnimUtils.ofFloat(largeView, "scaleY", 1f);
        heightAnim.setDuration(200);

        AnimatorSet animator = new AnimatorSet();
        animator.playSequentially(alphaAnim);
        animator.playTogether(widthAnim, heightAnim);

        largeView.setTag(R.id.color_selection_animator_tag, animator);

        return animator;
    }


    /**
     * Selects color 0, which is the none item's tag, and passes that to the listener.
     */
    public void clearSelection() {
        selectColor(0, true);
    }

    public void setSearchIconShown(boolean searchIconShown) {
        this.searchIconShown = searchIconShown;
    }

    private static class SearchItemClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // SearchClickListener declares no callback to forward the click to.
        }
    }

    /**
     * Reports a tap on an inactive item to the selector's listener with selected=false, and leaves
     * the selection alone. It does nothing once the selector has been collected, or while fewer
     * than two children exist.
     */
    private static class ColorItemClickListener implements OnClickListener {

        private final WeakReference<ColorSelector> selectorRef;

        public ColorItemClickListener(ColorSelector selector) {
            selectorRef = new WeakReference<>(selector);
        }

        @Override
        public void onClick(View v) {
            ColorSelector selector = selectorRef.get();
            if (selector == null) {
                return;
            }
            if (selector.getChildCount() < 2) {
                return;
            }

            // If already selected don't do anything
            if (!v.isActivated() && selector.colorSelectorListener != null) {
                int color = (int) v.getTag();
                selector.colorSelectorListener.onColorSelected(v, color, false);
            }
        }
    }

    /**
     * Behaves like the color item listener for the none item, whose tag is 0, so the listener
     * receives color 0.
     */
    private static class NoneColorClickListener implements OnClickListener {

        private final WeakReference<ColorSelector> selectorRef;

        public NoneColorClickListener(ColorSelector selector) {
            selectorRef = new WeakReference<>(selector);
        }

        @Override
        public void onClick(View v) {
            ColorSelector selector = selectorRef.get();
            if (selector == null) {
                return;
            }
            if (selector.getChildCount() < 2) {
                return;
            }

            if (!v.isActivated() && selector.colorSelectorListener != null) {
                selector.colorSelectorListener.onColorSelected(v, (int) v.getTag(), false);
            }
        }
    }
}
