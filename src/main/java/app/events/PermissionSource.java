/*
 * Wraps one immutable name string that identifies where a permission request came from.
 */
package app.events;

/** Where a permission request comes from, named for the reports ("feedback"). */
public final class PermissionSource {
    public final String name;

    public PermissionSource(String name) {
        this.name = name;
    }
}
