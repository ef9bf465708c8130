/*
 * Keeps the enable-all button in step with the runtime permissions. The constructor registers the
 * controller with the shared PermissionManagerImpl and runs update once, and each
 * onPermissionRequest runs update again, rechecking every required permission. A click asks only
 * for those still missing and then runs listener. release unregisters the controller and drops the
 * click listener; until it is called, the shared manager keeps a reference to the controller.
 */
package com.yandex.launches.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.yandex.launches.R;

import java.util.ArrayList;
import java.util.List;

import permissions.PermissionList;
import permissions.PermissionManager;
import permissions.PermissionManagerImpl;

/**
 * The permissions page, in the settings and as a step of the intro. Its enable-all button asks the
 * system for the launcher's runtime permissions not granted yet; it stays enabled while any is
 * missing and is dimmed once all are granted.
 */
public class PermissionsController implements View.OnClickListener, PermissionManager.PermissionCallback {

    /**
     * The runtime permissions the launcher asks for: the contacts (for the search) and the storage
     * (for the wallpapers).
     */
    public static PermissionList getRequiredPermissions() {
        return new PermissionList(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public final Context context;
    public final View view;
    /** True for the intro's page, false for the settings' one. */
    public final boolean intro;
    public final View enableAllButton;
    /**
     * The shared instance is cast to PermissionManagerImpl to reach its listeners list.
     */
    public final PermissionManagerImpl permissionManager =
            (PermissionManagerImpl) PermissionManager.PermissionManagerHolder.INSTANCE;
    /** Run once the page has asked the system for the missing permissions. */
    public Runnable listener;
    /** Whether the page's changes are animated. */
    public boolean animated = true;

    public PermissionsController(Context context, View view, boolean intro) {
        this.context = context;
        this.view = view;
        this.intro = intro;
        enableAllButton = view.findViewById(R.id.settings_perm_enable_all);
        enableAllButton.setOnClickListener(this);
        // Registered before the first update, so request results that come in later refresh the
        // button.
        permissionManager.listeners.add(this, false, "PermissionsController");
        // animated is already true here, so the first alpha change animates; setAnimated can only
        // change later updates.
        update();
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    /** The required permissions that are not granted yet. */
    public String[] getMissingPermissions() {
        List<String> missing = new ArrayList<>();
        // Missing permissions keep the order of getRequiredPermissions: contacts before storage.
        for (String permission : getRequiredPermissions().permissions) {
            if (!permissionManager.checkPermission(permission)) {
                missing.add(permission);
            }
        }
        // Empty when every required permission is granted.
        return missing.toArray(new String[0]);
    }

    /** The enable-all button: asks for the missing permissions, then runs the listener. */
    @Override
    public void onClick(View v) {
        String[] missing = getMissingPermissions();
        // With nothing missing, no request is made and listener is not run.
        if (missing.length == 0) {
            return;
        }
        // context must be an Activity or the cast throws; the answer goes to that activity with
        // request code 0.
        ActivityCompat.requestPermissions((Activity) context, missing, 0);
        if (listener != null) {
            // requestPermissions returns at once, so listener runs before the user has answered.
            listener.run();
        }
    }

    @Override
    public void onPermissionRequest(PermissionManager.PermissionRequest request) {
        update();
    }

    /** Shows whether a permission is still missing: the enable-all button is enabled, else dimmed. */
    public void update() {
        boolean missing = getMissingPermissions().length > 0;
        // Disabled once nothing is missing, so the button takes no clicks even though onClick
        // checks again.
        enableAllButton.setEnabled(missing);
        float alpha = missing ? 1f : 0.5f;
        // Any running fade is stopped first, so an older target cannot finish over the new alpha.
        enableAllButton.animate().cancel();
        if (animated) {
            enableAllButton.animate().alpha(alpha);
        } else {
            enableAllButton.setAlpha(alpha);
        }
    }

    /** The page is gone: it no longer hears the requests' results. */
    public void release() {
        permissionManager.listeners.remove(this);
        // Without this, a click after release would still ask for permissions.
        enableAllButton.setOnClickListener(null);
    }
}
