/*
 * Abstract frame layout. Subclasses must implement both selection callbacks and build through the
 * three-argument constructor, the only one declared.
 */
package pager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A page of a pager; the pager tells it when it becomes, and stops being, the selected one. */
public abstract class PageView extends FrameLayout {

    public PageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void onPageSelected();

    public abstract void onPageUnselected();
}
