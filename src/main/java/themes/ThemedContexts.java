/*
 * Wraps a context in a ContextThemeWrapper with the given style resource, returning the same
 * context when the style id is 0.
 */
package themes;

import android.content.Context;
import android.view.ContextThemeWrapper;

public final class ThemedContexts {
    private ThemedContexts() {}

    /** The context with the theme laid over it; theme 0 keeps the context's own. */
    public static Context themed(Context context, int theme) {
        return theme == 0 ? context : new ContextThemeWrapper(context, theme);
    }
}
