/*
 * Defines named timing tokens, shared as constants for the launcher's search, weather, wallpaper
 * and settings transitions. Each constant is a single shared instance, so all users of a token
 * share one start time.
 */
package app.tracing;

/** Times one re-creation after a rotation. */
public class RotationToken {
    public static final RotationToken WEB_SEAMLESS_SEARCH_OPEN = new RotationToken("web_seamless_search_open");
    public static final RotationToken LAUNCHER_SEARCH_OPENED_BY_SWIPE = new RotationToken("launcher_search_opened_by_swipe");
    public static final RotationToken LAUNCHER_SEARCH_CLOSE = new RotationToken("launcher_search_close");
    public static final RotationToken ROTATION_WALLPAPERS_INSTALL = new RotationToken("wallpapers_install");
    public static final RotationToken LAUNCHER_WEATHER_OPEN = new RotationToken("launcher_weather_open");
    public static final RotationToken LAUNCHER_WEATHER_CLOSE = new RotationToken("launcher_weather_close");
    public static final RotationToken LAUNCHER_SETTINGS_OPEN = new RotationToken("launcher_settings_open");

    public final String name;
    /**
     * -1 marks a token with no timing running: RotationTokenStore.finish logs only when startTime
     * is zero or more, and then sets it back to -1.
     */
    public long startTime = -1L;

    public RotationToken(String name) {
        this.name = name;
    }
}
