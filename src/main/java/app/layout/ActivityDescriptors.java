/*
 * Builds a rotation descriptor for an activity from the fragment in its main fragment container. A
 * fragment that provides its own descriptor is used directly. Otherwise the descriptor is named
 * after the fragment's simple class name, or a fixed activity name when no fragment is attached,
 * and carries a null token.
 */
package app.layout;

import androidx.fragment.app.Fragment;

import app.wallpaper.BaseActivity;

import com.yandex.launches.R;

public class ActivityDescriptors {
    public static RotationListener.ActivityDescriptor getActivityDescriptor(BaseActivity activity) {
        Fragment fragment = activity
                .getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        if (fragment instanceof RotationListener.DescriptorProvider) {
            return ((RotationListener.DescriptorProvider) fragment).getDescriptor();
        }
        String name = fragment != null
                ? fragment.getClass().getSimpleName()
                : "WallpapersAndThemesActivity";
        return new RotationListener.ActivityDescriptor(name, null);
    }
}
