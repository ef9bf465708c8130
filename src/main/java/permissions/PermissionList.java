/*
 * Wraps a varargs array of permission names, and of is a static shorthand for the constructor.
 */
package permissions;

/** The runtime permissions of one request, or that a feature needs, all of them. */
public class PermissionList {
    public final String[] permissions;

    public PermissionList(String... permissions) {
        // The array is stored as given, so a caller passing an explicit array shares it with this
        // list.
        this.permissions = permissions;
    }

    public boolean isEmpty() {
        return permissions.length == 0;
    }

    public static PermissionList of(String... permissions) {
        return new PermissionList(permissions);
    }
}
