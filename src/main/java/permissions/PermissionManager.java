package permissions;

import android.app.Activity;

/** The runtime permissions of the launcher's activity. */
public class PermissionManager {
    public final Activity activity;

    public PermissionManager(Activity activity) {
        this.activity = activity;
    }
}
