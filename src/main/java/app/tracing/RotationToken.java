package app.tracing;

/** Times one re-creation after a rotation. */
public class RotationToken {
    public static final RotationToken ROTATION_WALLPAPERS_INSTALL = new RotationToken("wallpapers_install");

    public final String name;
    public long startTime = -1L;

    public RotationToken(String name) {
        this.name = name;
    }
}
