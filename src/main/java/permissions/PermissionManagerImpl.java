/*
 * Checks grants with ContextCompat and asks for permissions through ActivityCompat on one activity
 * with a fixed request code. The activity must forward its onRequestPermissionsResult here, since
 * only that call turns the system's answer into listener notifications. A listener is registered
 * before its dialog opens. One-shot listeners from the Runnable overload unregister themselves on
 * their first result.
 */
package permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.events.PermissionSource;
import app.util.ObserverList;

/**
 * Requests permissions through its activity, which hands the results back through
 * onRequestPermissionsResult. Every listener hears every result: a result listener gets the
 * grants (or the denied permissions), a callback the whole request.
 */
public class PermissionManagerImpl implements PermissionManager {
    /**
     * onRequestPermissionsResult ignores results that carry any other code.
     */
    public static final int REQUEST_CODE = 0x7e;

    public final Activity activity;
    /**
     * Typed Object because it holds both PermissionResultListener and PermissionCallback. Objects
     * of any other type are accepted but never notified.
     */
    public final ObserverList<Object> listeners = new ObserverList<>();

    public PermissionManagerImpl(Activity activity) {
        this.activity = activity;
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermission(String permission) {
        return hasPermission(permission);
    }

    /** True when every permission of the list is granted; an empty list always is. */
    public boolean hasPermissions(PermissionList list) {
        // Stops at the first permission that is not granted.
        for (String permission : list.permissions) {
            if (!hasPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions(PermissionResultListener listener, PermissionList list) {
        // The listener stays registered until it removes itself, so it also hears later requests'
        // results.
        listeners.add(listener, false, "PermissionManager");
        ActivityCompat.requestPermissions(activity, list.permissions, REQUEST_CODE);
    }

    /** Asks for the list for source; onGranted, if any, runs once, when the user granted them all. */
    public void requestPermissions(PermissionSource source, PermissionList list, Runnable onGranted) {
        requestPermissions(new PermissionResultListener() {
            @Override
            public void onPermissionsResult(String[] permissions, int[] grantResults) {
                // Either outcome unregisters this listener, so it handles at most one result.
                listeners.remove(this);
                if (onGranted != null) {
                    onGranted.run();
                }
            }

            @Override
            public void onPermissionsDenied(String[] permissions) {
                listeners.remove(this);
            }
        }, list);
    }

    public void addListener(Object listener) {
        listeners.add(listener, false, "PermissionManager");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // Worked example: permissions [CAMERA, LOCATION] with grants [GRANTED, DENIED] give denied
        // [LOCATION]. Result listeners then get onPermissionsDenied([LOCATION]) and callbacks get
        // granted false. With empty arrays nothing is denied, so listeners take the granted path.
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // granted is true only when no entry was denied.
        PermissionRequest request = new PermissionRequest(new PermissionList(permissions), denied.isEmpty());
        for (Object listener : listeners) {
            // Result listeners are checked first, so an object implementing both interfaces gets
            // only the split callbacks. On success the full grant array is passed on unchanged.
            if (listener instanceof PermissionResultListener) {
                PermissionResultListener resultListener = (PermissionResultListener) listener;
                if (denied.isEmpty()) {
                    resultListener.onPermissionsResult(permissions, grantResults);
                } else {
                    resultListener.onPermissionsDenied(denied.toArray(new String[0]));
                }
            } else if (listener instanceof PermissionCallback) {
                ((PermissionCallback) listener).onPermissionRequest(request);
            }
        }
    }
}
