/*
 * A process-wide singleton the launcher writes to and other code reads.
 */
package display;

import android.graphics.Rect;

/** What the launcher knows of its screen: the system insets and whether its theme is dark. */
public final class ScreenInfo {

    public static final ScreenInfo INSTANCE = new ScreenInfo();

    /** Set by the launcher when its theme is applied. */
    public boolean darkTheme;
    private final Rect systemInsets = new Rect();

    public boolean isDarkTheme() {
        return darkTheme;
    }

    /** The insets of the system bars, as the launcher's drag layer last got them. */
    public Rect getSystemInsets() {
        // Returns the stored Rect itself, not a copy, so a caller that changes it changes what
        // everyone else reads.
        return systemInsets;
    }

    public void setSystemInsets(Rect insets) {
        // Copies the four values, so the caller may reuse its own Rect afterwards.
        systemInsets.set(insets);
    }
}
