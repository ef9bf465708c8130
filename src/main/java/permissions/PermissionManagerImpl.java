package permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import app.core.GlobalAppState;
import app.util.ObserverList;

/**
 * Checks permissions against the app's context and tells its listeners how each request ended.
 */
public class PermissionManagerImpl implements PermissionManager {
    public final ObserverList<PermissionCallback> listeners = new ObserverList<>();

    /** True when every permission of the list is granted; an empty list always is. */
    public boolean hasPermissions(PermissionList list) {
        Context context = GlobalAppState.INSTANCE.context;
        for (String permission : list.permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** True when the permission is granted. */
    public boolean checkPermission(String permission) {
        return GlobalAppState.INSTANCE.context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Hands the result of the activity's permission request to the listeners. */
    public void onRequestResult(PermissionList list) {
        PermissionRequest request = new PermissionRequest(list, hasPermissions(list));
        for (PermissionCallback listener : listeners) {
            listener.onPermissionRequest(request);
        }
    }
}
