/*
 * An immutable pair naming the launcher to import from and the content provider authority to read
 * its data through.
 */
package app.events;

/** A request to import the home screen of another launcher, through its provider. */
public class ImportRequest {
    public final String packageName;
    public final String providerAuthority;

    public ImportRequest(String packageName, String providerAuthority) {
        this.packageName = packageName;
        this.providerAuthority = providerAuthority;
    }
}
