/*
 * Immutable result that DataProvider passes to callbacks; tag carries the provider's name, and
 * code is 0 when no reply came.
 */
package gn;

/** The outcome of a download: status 1 is fresh data from the server, -1 a failure; code is the HTTP code. */
public class ResponseInfo {
    public final int status;
    public final int code;
    public final String tag;

    public ResponseInfo(int status, int code, String tag) {
        this.status = status;
        this.code = code;
        this.tag = tag;
    }
}
