/*
 * Holds one web session's cookie, shared through a static volatile field that starts null.
 */
package app.seamless;

/** The signed-in web session that seamless search hands to its page; none until one is made. */
public class SeamlessSession {
    public static volatile SeamlessSession current;

    public final String cookie;

    public SeamlessSession(String cookie) {
        this.cookie = cookie;
    }
}
