package app.tracing;

/** Times one re-creation after a rotation. */
public class RotationToken {
    public static final RotationToken WEB_SEAMLESS_SEARCH_OPEN = new RotationToken("web_seamless_search_open");

    public final String name;
    public long startTime = -1L;

    public RotationToken(String name) {
        this.name = name;
    }
}
