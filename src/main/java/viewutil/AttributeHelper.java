/*
 * Passes a non-null attribute set on to views that implement AutoSizeable; other views and a null
 * set are left alone.
 */
package viewutil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class AttributeHelper {

    private AttributeHelper() {}

    /** Hands the layout's attributes to a view that reads external attributes. */
    public static void apply(View view, Context context, AttributeSet attrs) {
        if (attrs != null && view instanceof AutoSizeable) {
            ((AutoSizeable) view).onExternalAttributes(attrs);
        }
    }
}
