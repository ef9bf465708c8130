/*
 * A plain ScrollView subclass whose only constructor is the inflation one. It covers inflation
 * from layout XML, but not code that passes only a context.
 */
package scrolling;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A layout whose content scrolls vertically. */
public class ScrollingLayout extends ScrollView {

    public ScrollingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
