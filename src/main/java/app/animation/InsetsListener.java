/*
 * A single method that is handed a Rect of insets, and each implementer decides how to apply it.
 */
package app.animation;

import android.graphics.Rect;

/** A view that takes the system insets itself. */
public interface InsetsListener {
    void setInsets(Rect insets);
}
