/*
 * Declares the permission contract's nested types: a static holder for the shared manager, an
 * immutable result record, and two listener styles. One listener style splits granted and denied
 * outcomes; the other receives the whole request.
 */
package permissions;

/**
 * The app's runtime permissions: whether they are granted, asking the user for them, and who
 * hears how a request ended.
 */
public interface PermissionManager {

    /** The launcher's manager, once the launcher is created. */
    final class PermissionManagerHolder {
        /**
         * Mutable and unsynchronized. It stays null until something assigns it, so reads before
         * that get null.
         */
        public static PermissionManager INSTANCE;

        private PermissionManagerHolder() {}
    }

    /** How a request ended: the permissions asked for and whether all were granted. */
    class PermissionRequest {
        public final PermissionList permissions;
        public final boolean granted;

        public PermissionRequest(PermissionList permissions, boolean granted) {
            this.permissions = permissions;
            this.granted = granted;
        }
    }

    /** Hears the grants of a request, or the permissions it was denied. */
    interface PermissionResultListener {
        void onPermissionsResult(String[] permissions, int[] grantResults);

        void onPermissionsDenied(String[] permissions);
    }

    /** Hears how a permission request ended. */
    interface PermissionCallback {
        void onPermissionRequest(PermissionRequest request);
    }
}
