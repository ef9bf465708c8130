/*
 * Reads the platform's short animation duration and the camera button icons once, at construction.
 * Each icon is resolved through ThemeUtils.resolveResourceId with an integer key and a bundled
 * drawable, so a later theme change needs a new instance.
 */
package app.camera.ui;

import android.content.Context;

import com.yandex.launches.R;

import themes.ThemeUtils;

public final class CameraUiConfig {

    public final int shortAnimTime;
    public final int facingIcon;
    public final int flashOffIcon;
    public final int flashOnIcon;
    public final int flashAutoIcon;
    public final int torchIcon;

    public CameraUiConfig(Context context) {
        // Android defines config_shortAnimTime in milliseconds.
        shortAnimTime = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
        facingIcon = ThemeUtils.resolveResourceId(context, 1, R.drawable.eye_ic_camera_facing_button);
        flashOffIcon = ThemeUtils.resolveResourceId(context, 3, R.drawable.eye_ic_camera_flash_off);
        flashOnIcon = ThemeUtils.resolveResourceId(context, 4, R.drawable.eye_ic_camera_flash_on);
        flashAutoIcon = ThemeUtils.resolveResourceId(context, 2, R.drawable.eye_ic_camera_flash_auto);
        torchIcon = ThemeUtils.resolveResourceId(context, 5, R.drawable.eye_ic_camera_torch);
    }
}
