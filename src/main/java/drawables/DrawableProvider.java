/*
 * Each call to get returns a newly made drawable, and T saves callers a cast.
 */
package drawables;

import android.graphics.drawable.Drawable;

/** Makes a new drawable of one configuration on each get, so views never share one. */
public interface DrawableProvider<T extends Drawable> {
    T get();
}
