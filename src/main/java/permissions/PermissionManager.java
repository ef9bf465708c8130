package permissions;

/** Asks the user for runtime permissions and tells the listeners how it went. */
public interface PermissionManager {

    /** The launcher's manager, once the launcher is created. */
    final class Holder {
        public static PermissionManager instance;

        private Holder() {}
    }

    /** The result of a request, as the system gave it. */
    final class PermissionResult {
        public final String[] permissions;
        public final int[] grantResults;

        public PermissionResult(String[] permissions, int[] grantResults) {
            this.permissions = permissions;
            this.grantResults = grantResults;
        }
    }

    interface PermissionResultListener {
        void onPermissionsResult(String[] permissions, int[] grantResults);

        void onPermissionsDenied(String[] permissions);
    }

    interface PermissionCallback {
        void onPermissionRequest(PermissionResult result);
    }
}
