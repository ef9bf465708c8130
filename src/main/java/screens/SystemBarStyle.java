/*
 * A mutable holder of bar colours and flags; every field reads 0 or false until filled.
 */
package screens;

/** The settings panel's bar colours and flags, filled from the theme's "SETTINGS_COLORS_HOLDER". */
public class SystemBarStyle {
    public int statusBarColor;
    public int navigationBarColor;
    public boolean coloredBars;
    public boolean smartAlpha;
    public boolean lightNavigationBar;
}
