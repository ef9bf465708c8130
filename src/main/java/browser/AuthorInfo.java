/*
 * Immutable holder of a message sender's display name.
 */
package browser;

/** The sender of a message in a media browser. */
public class AuthorInfo {
    public final String name;

    public AuthorInfo(String name) {
        this.name = name;
    }
}
