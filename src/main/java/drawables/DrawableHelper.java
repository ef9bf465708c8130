/*
 * setIcon loads a drawable, tints it from a theme attribute and places it at the start of a text
 * view.
 */
package drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/** Helpers for drawables on views. */
public final class DrawableHelper {

    private DrawableHelper() {}

    /** Puts the icon at the start of the text, tinted with the colour the theme attribute names (if set). */
    public static void setIcon(TextView view, int drawableRes, int colorAttr) {
        Context context = view.getContext();
        Drawable icon = AppCompatResources.getDrawable(context, drawableRes);
        if (icon == null) {
            return;
        }
        // mutate gives this icon its own state, so tinting it leaves other drawables from the same
        // resource untinted.
        icon = DrawableCompat.wrap(icon.mutate());
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(colorAttr, value, true)) {
            // Because references are resolved, a colour resource leaves a non-zero resourceId to
            // look up, while an inline colour has resourceId 0 and its ARGB in data; an unset
            // attribute leaves the icon untinted.
            DrawableCompat.setTint(icon, value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data);
        }
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
    }
}
