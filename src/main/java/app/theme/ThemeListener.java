/*
 * A single callback that receives the theme to apply.
 */
package app.theme;

/** Told to apply a theme. */
public interface ThemeListener {
    void applyTheme(Theme theme);
}
