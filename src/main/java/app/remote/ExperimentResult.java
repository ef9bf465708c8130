/*
 * Immutable outcome of one fetch; the code is a plain int, so callers compare it against the
 * listed numbers rather than an enum.
 */
package app.remote;

/**
 * How an experiments fetch ended: code 0 cache, 1 server answer, 2 server error, 3 no data,
 * 4 exception; the server's message and the wall-clock time it ended.
 */
public class ExperimentResult {
    public final int code;
    public final String message;
    public final long time;

    public ExperimentResult(int code, String message, long time) {
        this.code = code;
        this.message = message;
        this.time = time;
    }
}
