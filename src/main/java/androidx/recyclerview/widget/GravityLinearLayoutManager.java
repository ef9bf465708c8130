/*
 * Positions each child of a LinearLayoutManager list across the scroll axis by the gravity field,
 * instead of against the leading padding. The base fill loop calls layoutChunk once per view. Each
 * call takes the next view from layoutState, attaches it, measures it and reports its length along
 * the scroll axis in result.mConsumed. It then lays the view out from layoutState.mOffset. Only
 * the cross-axis position depends on gravity.
 */
package androidx.recyclerview.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

/**
 * LinearLayoutManager that places each child across the layout axis according to gravity, rather than
 * always against the start edge.
 */
public class GravityLinearLayoutManager extends LinearLayoutManager {
	/**
	 * Read on every layoutChunk call, so a change takes effect on the next layout pass. Vertical
	 * lists use only its horizontal bits, and horizontal lists use only its vertical bits.
	 */
	public int gravity = Gravity.TOP | Gravity.START;

	public GravityLinearLayoutManager(Context context, int orientation, boolean reverse) {
		super(context, orientation, reverse);
	}

	public GravityLinearLayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
		super(context, attributeSet, defStyleAttr, defStyleRes);
	}

	@SuppressLint("RtlHardcoded")
	@Override
	public void layoutChunk(RecyclerView.Recycler recycler, RecyclerView.State state, LinearLayoutManager.LayoutState layoutState, LinearLayoutManager.LayoutChunkResult result) {
		View view = layoutState.next(recycler);
		// With no view left, only result.mFinished is set and nothing is laid out.
		if (view == null) {
			result.mFinished = true;
			return;
		}

		RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
		// A non-null scrap list makes the view go in through addDisappearingView rather than
		// addView; the index rule below is the same for both.
		if (layoutState.mScrapList == null) {
			// Views filled toward the end of the child list are appended, and the others are
			// inserted at index 0, so child order follows screen order. For example, with no
			// reverse and filling toward the end, false == false holds and addView(view) appends.
			if (mShouldReverseLayout == (layoutState.mLayoutDirection == LayoutState.LAYOUT_START)) {
				addView(view);
			} else {
				addView(view, 0);
			}
		} else {
			if (mShouldReverseLayout == (layoutState.mLayoutDirection == LayoutState.LAYOUT_START)) {
				addDisappearingView(view);
			} else {
				addDisappearingView(view, 0);
			}
		}

		measureChildWithMargins(view, 0, 0);
		// The length along the scroll axis includes decorations and margins; the base loop
		// advances mOffset by it.
		result.mConsumed = mOrientationHelper.getDecoratedMeasurement(view);

		int left;
		int top;
		int right;
		int bottom;
		if (mOrientation == VERTICAL) {
			int direction = getLayoutDirection();
			// START and END are resolved to LEFT or RIGHT for the current layout direction, so
			// START under right-to-left becomes RIGHT.
			int absoluteGravity = Gravity.getAbsoluteGravity(gravity, direction) & Gravity.HORIZONTAL_GRAVITY_MASK;
			left = getPaddingLeft();
			int right_ = getWidth() - getPaddingRight();
			int width = mOrientationHelper.getDecoratedMeasurementInOther(view);

			// Only an exact CENTER_HORIZONTAL or RIGHT moves the view. LEFT, no horizontal gravity
			// and FILL_HORIZONTAL all keep it at the left padding.
			switch (absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
				case Gravity.CENTER_HORIZONTAL:
					// Example: width 1080, no padding and a 400 wide view give left = (1080 - 0 -
					// 400) / 2 = 340. A view wider than the space gets a negative offset and
					// overflows both sides.
					left += (right_ - left - width) / 2;
					break;
				case Gravity.RIGHT:
					left = right_ - width;
					break;
			}

			right = left + width;
			// Filling towards the start, layoutState.mOffset is the far edge, and the view extends
			// back from it by result.mConsumed.
			if (layoutState.mLayoutDirection == LayoutState.LAYOUT_START) {
				bottom = layoutState.mOffset;
				top = bottom - result.mConsumed;
			} else {
				top = layoutState.mOffset;
				bottom = top + result.mConsumed;
			}
		} else {
			// Vertical gravity has no start or end form, so it is used without resolving by layout
			// direction.
			int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
			top = getPaddingTop();
			int bottom_ = getHeight() - getPaddingBottom();
			int height = mOrientationHelper.getDecoratedMeasurementInOther(view);

			switch (verticalGravity) {
				case Gravity.CENTER_VERTICAL:
					top += (bottom_ - top - height) / 2;
					break;
				case Gravity.BOTTOM:
					top = bottom_ - height;
					break;
			}

			bottom = top + height;
			if (layoutState.mLayoutDirection == LayoutState.LAYOUT_START) {
				right = layoutState.mOffset;
				left = right - result.mConsumed;
			} else {
				left = layoutState.mOffset;
				right = left + result.mConsumed;
			}
		}

		layoutDecoratedWithMargins(view, left, top, right, bottom);
		// A removed or changed item sets mIgnoreConsumed, so the base fill loop can leave its
		// space out when it counts what remains to fill.
		if (params.isItemRemoved() || params.isItemChanged()) {
			result.mIgnoreConsumed = true;
		}

		result.mFocusable = view.hasFocusable();
	}
}
