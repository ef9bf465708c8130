/*
 * Lists every settings destination, with NONE for no screen. Adding a constant anywhere but the
 * end shifts the ordinals that pages are chosen by.
 */
package screens;

/**
 * The screens of the settings panel. The host picks each page by ordinal, so the order is fixed;
 * THEMES, WALLPAPERS and HOME_SCREENS open outside the panel and have no page.
 */
public enum SettingsScreen {
    NONE,
    MAIN,
    EFFECTS,
    SEARCH,
    ABOUT,
    THEMES,
    HOME_WIDGET,
    GRID,
    ICON,
    WALLPAPERS,
    HOME_SCREENS,
    NOTIFICATION,
    PERMISSIONS,
    ALL_APPS_BUTTON,
    RATING,
    ALICE,
    ACCOUNT_BACKUP
}
