/*
 * One shared, stateless listener: each time insets arrive, it pads the view by the system window
 * insets and then consumes them.
 */
package app.wallpaper;

import android.view.View;
import android.view.WindowInsets;

/** Keeps a screen's content clear of the system bars: their insets become the root's padding. */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public static final InsetsListener LISTENER = new InsetsListener();

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        view.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        // Consumed insets are not passed on to child views, so they aren't padded a second time.
        return insets.consumeSystemWindowInsets();
    }
}
