package permissions;

/** The permissions of one request. */
public final class PermissionList {
    public final String[] permissions;

    private PermissionList(String[] permissions) {
        this.permissions = permissions;
    }

    public static PermissionList of(String... permissions) {
        return new PermissionList(permissions);
    }
}
