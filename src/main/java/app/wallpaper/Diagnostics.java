package app.wallpaper;

/** Wallpaper diagnostics. */
public class Diagnostics {
}
