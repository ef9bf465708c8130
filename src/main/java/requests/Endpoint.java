/*
 * An immutable value holding a single address string.
 */
package requests;

/** Where a request goes: its address. */
public class Endpoint {
    public final String url;

    public Endpoint(String url) {
        this.url = url;
    }
}
