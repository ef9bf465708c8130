/*
 * Resolves a named color attribute for the current package. With a non-zero mode it reads the
 * attribute directly. With mode 0 it first renames two attributes and reads the renamed one; if
 * that yields 0 for one of three partner package names, it returns a built-in fallback from tables
 * picked by package and attribute. Any other package, and any attribute absent from those tables,
 * ends with 0.
 */
package app.theme;

import android.content.Context;

import attrutils.AttributeReader;

    public class ThemeColorResolver {
    /**
     * Stays 1500 when the no-argument constructor is used; only the exact value 0 selects the
     * fallback path, and every other value reads the attribute as given.
     */
    public int mode = 1500;

    public ThemeColorResolver(int mode) {
        this.mode = mode;
    }

    /**
     * Leaves mode at its initializer value, so lookups go straight to AttributeReader.
     */
    public ThemeColorResolver() {

    }


    /**
     * Returns a color int, or 0 when nothing matched; a real color of 0 cannot be told apart from
     * a miss, because 0 is also the signal that triggers fallback.
     */
    public int getThemeColor(Context context, String attr) {
        int color;
        int fallbackColor;
        if (this.mode != 0) {
            // The direct path uses attr unchanged; the renames below apply only in mode 0.
            return AttributeReader.getColor(context, attr, context.getPackageName());
        } else {
            String themeName = context.getPackageName();
            String backupName = attr;

            // Two attributes are read under another name, e.g. settings_item_grid_number is looked
            // up as settings_text; every later step, including the fallback tables, uses
            // backupName.
            switch(attr) {
                case "settings_item_grid_number":
                    backupName = "settings_text";
                    break;
                case "search_item_suggest_text":
                    backupName = "search_contact_text_suggest";
                    break;
            }

            // themeName is just context.getPackageName(), so the partner checks below test which
            // package this app runs as.
            int localColor = AttributeReader.getColor(context, backupName, themeName);
            color = localColor;
            // Fallback is attempted only when the lookup returned exactly 0.
            if (localColor == 0) {
                // The same three names are tested again in the hash switch below, so adding a
                // partner package means updating both places.
                boolean isAzumi = themeName.equals("com.yandex.launches.partner.azumi");
                boolean isPartnerTheme = true;
                // isPartnerTheme is true for exactly three package names; any other package
                // reaches the color = 0 branch and returns 0.
                if (!(isAzumi || themeName.equals("com.yandex.launches.partner.mts") || themeName.equals("com.yandex.launches.externaltheme.ny"))) {
                    isPartnerTheme = false;
                }

                // Partner themes fall back to built-in colors for resources they do not define.
                if (isPartnerTheme) {
                    // A byte is enough because every key used below stays within -1 to 24.
                    byte index;
                    // Maps the package name to 0, 1 or 2 by switching on its hashCode and
                    // confirming with equals, so a different name that shares a hash gets -1.
                    switch(themeName.hashCode()) {
                        case 1403967128:
                            if (themeName.equals("com.yandex.launches.externaltheme.ny")) {
                                index = 0;
                            } else {
                                index = -1;
                            }
                            break;
                        case -1667891799:
                            if (themeName.equals("com.yandex.launches.partner.mts")) {
                                index = 1;
                            } else {
                                index = -1;
                            }
                            break;
                        case -832115531:
                            if (themeName.equals("com.yandex.launches.partner.azumi")) {
                                index = 2;
                            } else {
                                index = -1;
                            }
                            break;
                        default:
                            index = -1;
                    }

                    // Group 0 has its own small table; groups 1 and 2 share one table, so those
                    // two packages get identical fallbacks.
                    switch(index) {
                        case 0:
                            byte colorIndex = -1;
                            // colorIndex stays -1 for any attribute not listed, which the next
                            // switch turns into 0.
                            switch(backupName) {
                                case "popup_background_color_selector":
                                    colorIndex = 1;
                                    break;
                                case "settings_no_bg_button_text":
                                    colorIndex = 0;
                                    break;
                                case "popup_header_bottom_background":
                                    colorIndex = 6;
                                    break;
                                case "popup_notification_separator_bg":
                                    colorIndex = 4;
                                    break;
                                case "popup_deep_shortcut_button":
                                    colorIndex = 2;
                                    break;
                                case "allapps_folder_button_text":
                                    colorIndex = 7;
                                    break;
                                case "popup_header_top_background":
                                    colorIndex = 3;
                                    break;
                            }

                            // Every listed attribute in this group except
                            // allapps_folder_button_text gets -260; for example
                            // popup_deep_shortcut_button maps to index 2 and so to -260.
                            switch(colorIndex) {
                                case 0:
                                    fallbackColor = -260;
                                    break;
                                case 1:
                                    fallbackColor = -260;
                                    break;
                                case 2:
                                    fallbackColor = -260;
                                    break;
                                case 3:
                                    fallbackColor = -260;
                                    break;
                                case 4:
                                    fallbackColor = -260;
                                    break;
                                case 5:
                                    fallbackColor = -260;
                                    break;
                                case 6:
                                    fallbackColor = -260;
                                    break;
                                case 7:
                                    fallbackColor = -3728354;
                                    break;
                                default:
                                    fallbackColor = 0;
                            }
                            break;
                        case 1:
                        case 2:
                            // index is reused as a second lookup key; every path into this switch
                            // had set it to 1 or 2, and that value is simply overwritten here.
                            switch(backupName) {
                                case "popup_background_color_selector":
                                    index = 20;
                                    break;
                                case "website_stub_text_dark":
                                    index = 0;
                                    break;
                                case "website_stub_text_light":
                                    index = 9;
                                    break;
                                case "search_dialog_bg":
                                    index = 12;
                                    break;
                                case "allapps_card_background":
                                    index = 21;
                                    break;
                                case "contact_stub_bg":
                                    index = 10;
                                    break;
                                case "settings_background_color2":
                                    index = 2;
                                    break;
                                case "search_item_text":
                                    index = 17;
                                    break;
                                case "home_search_input_logo":
                                    index = 3;
                                    break;
                                case "search_contact_text_recent":
                                    index = 22;
                                    break;
                                case "home_search_input_voice":
                                    index = 18;
                                    break;
                                case "gdpr_popup_accept_button_background":
                                    index = 5;
                                    break;
                                case "gdpr_intro_accept_button_background":
                                    index = 1;
                                    break;
                                case "settings_background":
                                    index = 11;
                                    break;
                                case "allapps_color_selector_disable":
                                    index = 7;
                                    break;
                                case "allapps_settings_grid_bg":
                                    index = 6;
                                    break;
                                case "website_stub_bg":
                                    index = 13;
                                    break;
                                case "search_contact_text_suggest":
                                    index = 4;
                                    break;
                                case "popup_header_top_background":
                                    index = 15;
                                    break;
                                case "gdpr_accept_button_text_color":
                                    index = 8;
                                    break;
                                case "popup_deep_shortcut_button":
                                    index = 14;
                                    break;
                                case "settings_icon_background":
                                    index = 23;
                                    break;
                                case "contact_stub":
                                    index = 19;
                                    break;
                                case "popup_notification_separator_bg":
                                    index = 16;
                                    break;
                                case "popup_header_bottom_background":
                                    index = 24;
                                    break;
                                default:
                                    // Attributes in neither table get index -1 and therefore a
                                    // fallback of 0.
                                    index = -1;
                            }

                            // Several indices share a value; for example
                            // settings_background_color2, settings_background and search_dialog_bg
                            // map to 2, 11 and 12, and all give -196865.
                            switch(index) {
                                case 0:
                                case 9:
                                case 19:
                                    fallbackColor = -4539200;
                                    break;
                                case 1:
                                    // gdpr_intro_accept_button_background alone uses this value.
                                    fallbackColor = 1308622847;
                                    break;
                                case 2:
                                case 11:
                                case 12:
                                    fallbackColor = -196865;
                                    break;
                                case 3:
                                case 18:
                                    fallbackColor = 1795162112;
                                    break;
                                case 4:
                                    // Also reached for search_item_suggest_text in mode 0, because
                                    // that attribute was renamed to search_contact_text_suggest
                                    // above.
                                    fallbackColor = -16777216;
                                    break;
                                case 5:
                                    fallbackColor = -16746497;
                                    break;
                                case 6:
                                    fallbackColor = -1907481;
                                    break;
                                case 7:
                                    fallbackColor = -2498326;
                                    break;
                                case 8:
                                    // Only gdpr_accept_button_text_color maps here; this -1 is a
                                    // color value, not the missing-entry marker that index uses.
                                    fallbackColor = -1;
                                    break;
                                case 10:
                                case 13:
                                    // contact_stub_bg and website_stub_bg share this value.
                                    fallbackColor = -2235671;
                                    break;
                                case 14:
                                case 15:
                                case 16:
                                case 20:
                                case 24:
                                    // Five popup attributes share this value:
                                    // popup_deep_shortcut_button, popup_header_top_background,
                                    // popup_notification_separator_bg,
                                    // popup_background_color_selector and
                                    // popup_header_bottom_background.
                                    fallbackColor = -1380620;
                                    break;
                                case 17:
                                case 22:
                                    // search_item_text and search_contact_text_recent share this
                                    // value.
                                    fallbackColor = -8092023;
                                    break;
                                case 21:
                                case 23:
                                    fallbackColor = -920328;
                                    break;
                                default:
                                    fallbackColor = 0;
                            }
                            break;
                        default:
                            fallbackColor = 0;
                    }

                    // A partner package returns here even when the fallback is 0, so color is not
                    // used on this path.
                    return fallbackColor;
                }

                // Non-partner packages keep 0, which localColor already held.
                color = 0;
            }

            // A non-zero color from the lookup is returned as read.
            return color;
        }
    }

}
