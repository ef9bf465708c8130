/*
 * Maps a 1-based camera icon index to its theme attribute and resolves it to a drawable resource
 * id, falling back to a default the theme does not override.
 */
package themes;

import android.content.Context;
import android.util.TypedValue;

import com.yandex.launches.R;

/** The theme's camera icons by index: 1 facing, 2 flash auto, 3 flash off, 4 flash on, 5 torch. */
public final class ThemeUtils {
    private static final int[] CAMERA_ICONS = {
            R.attr.eyeCameraFacingIcon, R.attr.eyeCameraFlashAutoIcon, R.attr.eyeCameraFlashOffIcon,
            R.attr.eyeCameraFlashOnIcon, R.attr.eyeCameraTorchIcon};

    private ThemeUtils() {}

    /** The theme's resource for the icon, else the default. */
    public static int resolveResourceId(Context context, int index, int defaultResId) {
        TypedValue value = new TypedValue();
        // index must be 1 to 5; 0 or 6 throws ArrayIndexOutOfBoundsException. An inline value has
        // resourceId 0 and also falls back.
        if (context.getTheme().resolveAttribute(CAMERA_ICONS[index - 1], value, true) && value.resourceId != 0) {
            return value.resourceId;
        }
        return defaultResId;
    }
}
