package permissions;

/** The runtime permissions a feature needs, all of them. */
public class PermissionList {
    public final String[] permissions;

    public PermissionList(String... permissions) {
        this.permissions = permissions;
    }
}
