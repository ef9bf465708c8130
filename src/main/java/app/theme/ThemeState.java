package app.theme;

/** The theme state in force. */
public class ThemeState {
}
