package androidx.recyclerview.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

/**
 * LinearLayoutManager that places each child across the layout axis according to G, rather than
 * always against the start edge.
 */
public class GravityLinearLayoutManager extends LinearLayoutManager {
	/**
	 * In vertical orientation only the horizontal bits are read. In the other orientation only the
	 * vertical bits are read.
	 */
	public int G = Gravity.TOP | Gravity.START;

	public GravityLinearLayoutManager(Context context, int orientation, boolean reverse) {
		super(orientation, reverse);
	}

	public GravityLinearLayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
		super(context, attributeSet, defStyleAttr, defStyleRes);
	}

	@SuppressLint("RtlHardcoded")
	@Override
	public void V1(RecyclerView.t_2 recycler, RecyclerView.y_2 state, LinearLayoutManager.c_2 layoutState, LinearLayoutManager.b_2 result) {
		View view = layoutState.c(recycler);
		// With no view left, only result.b is set and nothing is laid out.
		if (view == null) {
			result.b = true;
			return;
		}

		RecyclerView.n_2 params = (RecyclerView.n_2) view.getLayoutParams();
		// -1 means laying out towards the start
		if (layoutState.k == null) {
			if (v == (layoutState.f == -1)) {
				D(view, -1, false);
			} else {
				D(view, 0, false);
			}
		} else {
			if (v == (layoutState.f == -1)) {
				D(view, -1, true);
			} else {
				D(view, 0, true);
			}
		}

		D0(view, 0, 0);
		result.a = s.c(view);

		int left;
		int top;
		int right;
		int bottom;
		// 1 is the vertical orientation
		if (q == 1) {
			int direction = p0();
			// START and END are resolved against the layout direction, so START lands on the right
			// in RTL.
			int absoluteGravity = Gravity.getAbsoluteGravity(G, direction) & Gravity.HORIZONTAL_GRAVITY_MASK;
			left = getPaddingLeft();
			int right_ = o - getPaddingRight();
			int width = s.d(view);

			switch (absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
				case Gravity.CENTER_HORIZONTAL:
					// The view is centred in the padded space. For example, padding 0, width 1080
					// and a 400 wide child give left = 340. Any other gravity keeps the left
					// padding.
					left += (right_ - left - width) / 2;
					break;
				case Gravity.RIGHT:
					left = right_ - width;
					break;
			}

			right = left + width;
			// Filling towards the start, layoutState.b is the far edge, and the view extends back
			// from it by result.a.
			if (layoutState.f == -1) {
				bottom = layoutState.b;
				top = bottom - result.a;
			} else {
				top = layoutState.b;
				bottom = top + result.a;
			}
		} else {
			// Vertical gravity is used as is, with no RTL resolution.
			int verticalGravity = G & Gravity.VERTICAL_GRAVITY_MASK;
			top = getPaddingTop();
			int bottom_ = p - getPaddingBottom();
			int height = s.d(view);

			switch (verticalGravity) {
				case Gravity.CENTER_VERTICAL:
					// For example, padding 0, height 600 and a 200 high child give top = 200.
					top += (bottom_ - top - height) / 2;
					break;
				case Gravity.BOTTOM:
					top = bottom_ - height;
					break;
			}

			bottom = top + height;
			if (layoutState.f == -1) {
				right = layoutState.b;
				left = right - result.a;
			} else {
				left = layoutState.b;
				right = left + result.a;
			}
		}

		C0(view, left, top, right, bottom);
		if (params.e() || params.d()) {
			result.c = true;
		}

		result.d = view.hasFocusable();
	}
}
