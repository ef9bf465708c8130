/*
 * HomeImporter builds each provider's query URI from authority and uses packageName to name the
 * home in results and logs.
 */
package importer;

/** A home screen the launcher can import from: its package and the authority of its content. */
public class HomeDescriptor {
    public final String packageName;
    public final String authority;

    public HomeDescriptor(String packageName, String authority) {
        this.packageName = packageName;
        this.authority = authority;
    }
}
