package permissions;

/**
 * The app's runtime permissions: whether they are granted, and who hears a request's result.
 */
public interface PermissionManager {

    /** Hears how a permission request ended. */
    interface PermissionCallback {
        void onPermissionRequest(PermissionRequest request);
    }

    /** One request: the permissions asked for and whether all were granted. */
    class PermissionRequest {
        public final PermissionList permissions;
        public final boolean granted;

        public PermissionRequest(PermissionList permissions, boolean granted) {
            this.permissions = permissions;
            this.granted = granted;
        }
    }

    /** The app's manager. */
    final class PermissionManagerHolder {
        public static final PermissionManager INSTANCE = new PermissionManagerImpl();

        private PermissionManagerHolder() {
        }
    }
}
