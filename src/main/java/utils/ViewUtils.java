package utils;

import android.view.View;

/** View helpers. */
public final class ViewUtils {

    private ViewUtils() {}

    /** Has the view (if any) drawn again. */
    public static void invalidateView(View view) {
        if (view != null) {
            view.invalidate();
        }
    }
}
