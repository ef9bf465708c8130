package app.theme;

/** A theme the app applies. */
public class Theme {
}
