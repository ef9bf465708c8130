/*
 * Defines the launcher's catalogue of typed preferences as static Preference constants, and the
 * machinery that tells interested code when one of them changes. Each instance holds a storage
 * key, an optional external key, an optional experiment key, and a default taken from a resource
 * id, a ValueProvider, or nothing at all (-1). getDefaultValue resolves that default through the
 * converter or provider. addListener lazily builds one shared listener list and then attaches a
 * PreferenceUriObserver (persisted preferences only) and an ExperimentObserver (only when an
 * experiment key is set); both feed the same PreferenceListener list. removeListener detaches each
 * observer once no listeners remain, so the two calls are meant to be paired.
 */
package app.prefs;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import androidx.room.c0_2;

import arrays.StringListConverter;

import booleans.BooleanConverter;

import com.android.quickstep.a1_2;
import com.google.android.gms.common.api.internal.IntegerResourceParser;
import com.google.android.play.core.assetpacks.ResourceTypeParser;
import com.yandex.launches.R;

import app.common.ExecutorFactory;
import app.common.HandlerExecutor;

import constants.ConstantValue;

import converters.DefaultScaleProvider;
import converters.StringConverter;

import app.core.GlobalAppState;

import debug.DebugField;

import experiments.ExperimentListener;
import experiments.ExperimentManager;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import location.LocationConverter;

import numbers.ResourceArrayConverter;

import objects.Equality;

import parsing.ValueParser;

import primitives.PrimitiveConverter;

import resources.ResourceValue;

import settings.SettingsObservers;

import themes.DefaultThemeProvider;

import app.util.ObserverList;

import common.BadgeDefaults;

import utils.Logger;
import utils.StringUtils;

/**
 * A typed preference key with its default value and change listeners.
 */
public class Preference<T> {
    // Converters shared by the preferences below
    private static final IntegerResourceParser INT_CONVERTER = new IntegerResourceParser();
    /**
     * One converter instance per value type is reused by every preference of that type below,
     * instead of each constant building its own.
     */
    private static final PrimitiveConverter longConverter = new PrimitiveConverter();
    private static final StringConverter stringConverter = new StringConverter();
    private static final BooleanConverter booleanConverter = new BooleanConverter();
    private static final StringListConverter stringListConverter = new StringListConverter();
    private static final ResourceArrayConverter iconsConverter = new ResourceArrayConverter();
    /**
     * Two parser instances that differ only in the resource type name they are built with;
     * workspace layouts use the "xml" one and logo or icon preferences use the "drawable" one.
     */
    private static final ResourceTypeParser xmlResource = new ResourceTypeParser("xml");
    private static final ResourceTypeParser drawableResource = new ResourceTypeParser("drawable");
    private static final LocationConverter floatConverter = new LocationConverter();

    /**
     * Counts constructed instances. Both terminal constructors increment it, so each object counts
     * exactly once, including the unnamed ones built in the static blocks.
     */
    public static final AtomicInteger instanceCount = new AtomicInteger(0);

    /**
     * Goes through the three-argument form, so it is observable, not persisted, and has no
     * external or experiment key. Passing "production" falls through to the default branch of
     * serverResourceFor.
     */
    public static final Preference<String> serverList = new Preference<>(
            "server_list_preference",
            serverResourceFor("production"), stringConverter);
    /**
     * The five-argument form: the external key repeats the storage key, persisted stays false and
     * no experiment key is set.
     */
    public static final Preference<Boolean> rotationEnabled = new Preference<>(
            "rotation_enabled", "rotation_enabled", true,
            R.bool.def_pref_false, booleanConverter);
    public static final Preference<Boolean> landscapeConfigSent = new Preference<>(
            "landscape_configuration_sent", R.bool.def_pref_false, booleanConverter);
    public static final Preference<Boolean> showAliceIcon = new Preference<>(
            "settings_show_alice_icon", R.bool.def_pref_show_alice_icon, booleanConverter);
    /**
     * Seven-argument form with persisted true. Its first addListener with a non-null context
     * therefore also registers a PreferenceUriObserver for this key.
     */
    public static final Preference<Boolean> voiceActivation = new Preference<>(
            "voice_activation", null, null, true, true,
            R.bool.def_pref_voice_activation, booleanConverter);
    public static final Preference<Boolean> voiceActivationUserChanged = new Preference<>(
            "voice_activation_user_changed",
            R.bool.def_pref_voice_activation_user_changed, booleanConverter);
    public static final Preference<Boolean> forceAliceTutorial = new Preference<>(
            "force_alice_tutorial", R.bool.def_pref_force_alice_tutorial, booleanConverter);
    public static final Preference<String> effectList = new Preference<>(
            "effect_list_preference", "effect_list_preference", true,
            R.string.def_pref_effect, stringConverter);
    /**
     * Provider form: defaultResId becomes -1 and persisted false, so getDefaultValue returns
     * whatever the ConstantValue yields and never touches a resource.
     */
    public static final Preference<Boolean> zenEnabled = new Preference<>(
            "zen_enabled", null, null, true,
            booleanConverter, new ConstantValue(Boolean.TRUE));
    public static final Preference<Boolean> zenCustomCardsDisabled = new Preference<>(
            "zen_screen_custom_cards_disabled", "zen_screen_custom_cards_disabled", false,
            R.bool.def_pref_false, booleanConverter);

    static {
        // No field keeps this instance. Its lasting effects are the constructor's default-value
        // check and one more tick of instanceCount. All three keys come from the same a1_2.a(3)
        // call.
        new Preference<>(
                a1_2.a(3), a1_2.a(3), a1_2.a(3), true,
                R.bool.def_pref_false, booleanConverter);
    }

    public static final Preference<Boolean> zenPartnerEnabled = new Preference<>(
            "zen_partner_enabled", "zen_partner_enabled", true,
            R.bool.def_pref_zen_partner_enabled, booleanConverter);

    static {
        // Two more unnamed instances that reach the three-argument constructor with string
        // resources as defaults.
        new Preference<>(
                "searchapp_cards_api_host", R.string.def_pref_search_app_cards_host,
                stringConverter);
        new Preference<>(
                "searchapp_cards_api_path", R.string.def_pref_search_app_cards_path,
                stringConverter);
    }

    /**
     * The external key is null, and the storage and experiment keys both come from a1_2.a(2). A
     * non-empty experiment key makes addListener attach an ExperimentObserver.
     */
    public static final Preference<Boolean> zenFeatureFlag = new Preference<>(
            a1_2.a(2), null, a1_2.a(2),
            true, R.bool.def_pref_false, booleanConverter);

    static {
        // The same string serves as storage, external and experiment key for each of these unnamed
        // instances.
        new Preference<>(
                "zen_force_new_design", "zen_force_new_design", "zen_force_new_design",
                true, R.bool.def_pref_false, booleanConverter);
        new Preference<>(
                "zen_video_autoplay", "zen_video_autoplay", "zen_video_autoplay",
                true, R.bool.def_pref_true, booleanConverter);
    }

    /**
     * The external key differs from the storage key here; in the shown code externalKey only
     * appears in toString output.
     */
    public static final Preference<Integer> gridRows = new Preference<>(
            "rows_list_preference", "grid_num_rows", null, true,
            R.integer.def_pref_rows, INT_CONVERTER);
    public static final Preference<Integer> gridColumns = new Preference<>(
            "columns_list_preference", "grid_num_columns", null, true,
            R.integer.def_pref_columns, INT_CONVERTER);
    public static final Preference<Boolean> searchWidget = new Preference<>(
            "search_widget_preference", "search_widget_enabled", true,
            R.bool.def_pref_search_widget, booleanConverter);
    /**
     * A null external key with observable true. This resolves to the five-argument constructor, so
     * persisted is false.
     */
    public static final Preference<Boolean> searchWidgetEnabledByUser = new Preference<>(
            "search_widget_enabled_by_user", null, true,
            R.bool.def_pref_false, booleanConverter);
    public static final Preference<Boolean> searchWidgetPositionChangeable = new Preference<>(
            "search_widget_position_changeable", null, true,
            R.bool.def_pref_true, booleanConverter);
    public static final Preference<String> searchWidgetPosition = new Preference<>(
            "search_widget_position", "search_widget_position", true,
            R.string.def_pref_search_widget_position, stringConverter);
    public static final Preference<Boolean> searchSwitcherEnabled = new Preference<>(
            "search_switcher_enabled", "search_switcher_enabled", true,
            R.bool.def_pref_search_switcher_enabled, booleanConverter);
    public static final Preference<Boolean> searchSwitcherChrome = new Preference<>(
            "search_switcher_chrome", "search_switcher_chrome", true,
            R.bool.def_pref_search_switcher_chrome, booleanConverter);
    public static final Preference<Boolean> searchSwitcherCompliment = new Preference<>(
            "search_switcher_compliment_enabled", "search_switcher_compliment_enabled", true,
            R.bool.def_pref_search_switcher_compliment_enabled, booleanConverter);
    public static final Preference<Boolean> bottomWidget = new Preference<>(
            "bottom_widget_preference", "bottom_widget_enabled", true,
            R.bool.def_pref_bottom_widget, booleanConverter);
    /**
     * The three-argument form with an array resource, parsed by the shared string-list converter
     * into a String[] default.
     */
    public static final Preference<String[]> homeWidgetParts = new Preference<>(
            "homewidget_parts", R.array.def_pref_home_widget_parts, stringListConverter);
    /**
     * The provider form with a DefaultScaleProvider, which computes the Boolean default from the
     * Context passed to getDefaultValue.
     */
    public static final Preference<Boolean> homeWidgetScale = new Preference<>(
            "homewidget_scale", null, null, true, booleanConverter, new DefaultScaleProvider());
    public static final Preference<Boolean> homeWidgetTillAlarm = new Preference<>(
            "homewidget_till_alarm", R.bool.def_pref_home_widget_till_alarm,
            booleanConverter);
    public static final Preference<Boolean> homeWidgetOneLine = new Preference<>(
            "homewidget_disable_one_line", R.bool.def_pref_home_widget_disable_one_line,
            booleanConverter);
    /**
     * The six-argument experiment form: a change to the "icon_def" experiment value reaches this
     * preference's listeners even though persisted is false.
     */
    public static final Preference<String> iconType = new Preference<>(
            "icon_preference", "default_icon_type", "icon_def", true,
            R.string.def_pref_icon, stringConverter);
    public static final Preference<String> iconPackage = new Preference<>(
            "icon_package_preference", R.string.def_pref_icon_packagename, stringConverter);
    /**
     * A default id of -1 makes getDefaultValue return null, so callers must handle a missing
     * default.
     */
    public static final Preference<Integer> iconGen = new Preference<>(
            "icon_gen", -1, INT_CONVERTER);
    /**
     * ResourceValue[] default is -1, so nothing is parsed; the value type depends only on the
     * converter.
     */
    public static final Preference<ResourceValue[]> customAppIcons = new Preference<>(
            "custom_app_icons", "custom_app_icons", false, -1, iconsConverter);
    public static final Preference<String[]> customAppComponents = new Preference<>(
            "custom_app_components", "custom_app_components", false, -1, stringListConverter);
    public static final Preference<String[]> iconTypesForCustomized = new Preference<>(
            "icon_types_for_customized", "icon_types_for_customized",
            false, -1, stringListConverter);
    public static final Preference<String> distributionThemePackage = new Preference<>(
            "distribution_theme_package", -1, stringConverter);
    public static final Preference<Boolean> cyclicPreference = new Preference<>(
            "cyclic_preference", R.bool.def_pref_cyclic, booleanConverter);
    /**
     * Read once when the class initializes. The three badge preferences below take their default
     * resource from this one flag through defaultBoolResource.
     */
    private static final boolean badgeDefault = BadgeDefaults.disabledByDefault;
    /**
     * Shares the external key "default_show_badges" with badgeDefaultShown, but this one is built
     * with observable false.
     */
    public static final Preference<Boolean> badgeDefaultHidden = new Preference<>(
            "badge_default_hidden", "default_show_badges", false, defaultBoolResource(badgeDefault), booleanConverter);
    public static final Preference<Boolean> badgeDefaultShown = new Preference<>(
            "badge_preference", "default_show_badges", true, defaultBoolResource(badgeDefault), booleanConverter);
    public static final Preference<Boolean> badgesShowQuestion = new Preference<>(
            "badges_show_question", defaultBoolResource(badgeDefault), booleanConverter);
    public static final Preference<Integer> shadingPercent = new Preference<>(
            "shading_percent", R.integer.def_pref_fullscreen_shading, INT_CONVERTER);
    public static final Preference<Boolean> requiresFirstRunFlow = new Preference<>(
            "requires_first_run_flow", "requires_first_run_flow", false,
            R.bool.def_pref_first_run_flow, booleanConverter);
    public static final Preference<String[]> searchEngines = new Preference<>(
            "search_engines", "search_engines", false,
            stringListConverter, new StringConverter());
    public static final Preference<String> searchEnginePreference = new Preference<>(
            "search_engine_preference", "default_search_engine", true,
            stringConverter, new PrimitiveConverter());
    /**
     * ResourceValue defaults: the xml-type parser turns the layout resource id into the
     * preference's default.
     */
    public static final Preference<ResourceValue> defaultWorkspace4x4 = new Preference<>(
            "default_workspace_4x4", "default_workspace_4x4", false,
            R.xml.default_workspace_4x4, xmlResource);
    public static final Preference<ResourceValue> defaultWorkspace5x5 = new Preference<>(
            "default_workspace_5x5", "default_workspace_5x5", false,
            R.xml.default_workspace_5x5, xmlResource);
    public static final Preference<ResourceValue> defaultWorkspace6x6 = new Preference<>(
            "default_workspace_6x6", "default_workspace_6x6", false,
            R.xml.default_workspace_6x6, xmlResource);
    public static final Preference<ResourceValue> noPhoneWorkspace6x6 = new Preference<>(
            "no_phone_workspace_6x6", "no_phone_workspace_6x6", false,
            R.xml.no_phone_workspace_6x6, xmlResource);
    public static final Preference<String> workspace6x6ForcedType = new Preference<>(
            "workspace_6x6_forced_type", "workspace_6x6_forced_type", false,
            R.string.def_pref_workspace_6x6_forced_type, stringConverter);
    /**
     * No default is set, so an unset forced value reads as null rather than false.
     */
    public static final Preference<Boolean> forcedValueIsTablet = new Preference<>(
            "forced_value_is_tablet", "forced_value_is_tablet", false, -1, booleanConverter);
    public static final Preference<ResourceValue> mergeWorkspace4x4 = new Preference<>(
            "merge_workspace_4x4", "merge_workspace_4x4", false, -1, xmlResource);
    public static final Preference<ResourceValue> mergeWorkspace5x5 = new Preference<>(
            "merge_workspace_5x5", "merge_workspace_5x5", false, -1, xmlResource);
    public static final Preference<ResourceValue> partnerFolder = new Preference<>(
            "partner_folder", "partner_folder", false, -1, xmlResource);
    /**
     * The provider form with a ConstantValue built from null; persisted is false and defaultResId
     * is -1.
     */
    public static final Preference<String> metricaApiKey = new Preference<>(
            "metrica_api_key", "metrica_api_key", false, stringConverter, new ConstantValue(null));
    public static final Preference<String[]> metricaEventsFilter = new Preference<>(
            "metrica_events_filter", "metrica_events_filter", false, -1, stringListConverter);
    public static final Preference<Boolean> useDefaultBrowser = new Preference<>(
            "use_default_browser", "use_default_browser", false,
            R.bool.def_pref_use_default_browser, booleanConverter);
    public static final Preference<Boolean> requiresIntroWallpaper = new Preference<>(
            "requires_intro_wallpaper", "requires_intro_wallpaper", false,
            R.bool.def_pref_requires_intro_wallpaper, booleanConverter);
    public static final Preference<Boolean> requiresIntroPermission = new Preference<>(
            "requires_intro_permission", "requires_intro_permission", false,
            R.bool.def_pref_requires_intro_permission, booleanConverter);
    public static final Preference<Boolean> resetToDefaultWallpaper = new Preference<>(
            "reset_to_default_wallpaper", "reset_to_default_wallpaper", false,
            R.bool.def_pref_reset_to_default_wallpaper, booleanConverter);
    /**
     * A Long default read from an integer resource through the shared long converter.
     */
    public static final Preference<Long> defaultHomeScreenId = new Preference<>(
            "defaultHomeScreenId", R.integer.def_pref_default_home_screen_id,
            longConverter);
    public static final Preference<String> mergeStrategy = new Preference<>(
            "merge_strategy", R.string.def_pref_merge_strategy, stringConverter);
    public static final Preference<String[]> appsRating = new Preference<>(
            "apps_rating", "apps_rating", false,
            R.array.apps_rating, stringListConverter);
    /**
     * Observable, yet with no default: getDefaultValue returns null for it.
     */
    public static final Preference<String[]> zeroAppsRating = new Preference<>(
            "zero_apps_rating", "zero_apps_rating", true,
            -1, stringListConverter);
    public static final Preference<Boolean> overrideShowAnimation = new Preference<>(
            "override_show_animation", "override_show_animation", false,
            R.bool.def_pref_override_show_animation, booleanConverter);
    public static final Preference<String> recClid = new Preference<>(
            "rec_clid", "rec_clid", false,
            R.string.def_pref_clid_rec, stringConverter);
    public static final Preference<String> searchClid = new Preference<>(
            "search_clid", "search_clid", false,
            R.string.def_pref_clid_search, stringConverter);
    public static final Preference<String> searchClidNoPay = new Preference<>(
            "search_clid_no_pay", "search_clid_no_pay", false,
            R.string.def_pref_clid_search_no_pay, stringConverter);
    public static final Preference<String> searchClidOverride = new Preference<>(
            "search_clid_override", "search_clid_override", false,
            R.string.def_pref_clid_search, stringConverter);
    public static final Preference<String> zenClid = new Preference<>(
            "zen_clid", "zen_clid", false,
            R.string.def_pref_clid_zen, stringConverter);
    /**
     * The entries array and the values array below use separate array resources as defaults.
     */
    public static final Preference<String[]> customClids = new Preference<>(
            "custom_clids", "custom_clids", false,
            R.array.def_pref_custom_clid_entries, stringListConverter);
    public static final Preference<String[]> customClidsValues = new Preference<>(
            "custom_clids_values", "custom_clids_values", false,
            R.array.def_pref_custom_clid_entryValues, stringListConverter);
    public static final Preference<String> firstRunAppPackage = new Preference<>(
            "first_run_app_package", "first_run_app_package", false,
            -1, stringConverter);
    public static final Preference<String> firstRunStartAction = new Preference<>(
            "first_run_start_activity_action", "first_run_start_activity_action", false,
            -1, stringConverter);
    public static final Preference<String[]> firstRunStartCategories = new Preference<>(
            "first_run_start_activity_categories", "first_run_start_activity_categories", false,
            -1, stringListConverter);
    public static final Preference<Integer> firstRunExecFlags = new Preference<>(
            "first_run_exec_activity_flags", "first_run_exec_activity_flags", false,
            -1, INT_CONVERTER);
    public static final Preference<String> firstRunBroadcastAction = new Preference<>(
            "first_run_send_broadcast_action", "first_run_send_broadcast_action", false,
            -1, stringConverter);
    public static final Preference<Integer> firstRunBroadcastFlags = new Preference<>(
            "first_run_send_broadcast_flags", "first_run_send_broadcast_flags", false,
            -1, INT_CONVERTER);
    public static final Preference<String> firstRunBroadcastPermission = new Preference<>(
            "first_run_send_broadcast_permission", "first_run_send_broadcast_permission", false,
            -1, stringConverter);
    /**
     * The provider form: DefaultThemeProvider supplies the default from the Context rather than
     * from a resource.
     */
    public static final Preference<String> activeTheme = new Preference<>(
            "activeTheme", "theme", true,
            stringConverter, new DefaultThemeProvider());
    public static final Preference<String> accentColor = new Preference<>(
            "accentColor", "accentColor", true,
            R.string.def_pref_theme_accent_color, stringConverter);
    public static final Preference<String> accentBaseColor = new Preference<>(
            "accentBaseColor", "backgroundColor", true,
            R.string.def_pref_theme_bg_color, stringConverter);
    public static final Preference<String> adaptiveColorScheme = new Preference<>(
            "adaptive_color_scheme", -1, stringConverter);
    /**
     * The external key is null. With observable true this goes through the five-argument
     * constructor.
     */
    public static final Preference<Boolean> showWorkspaceIconText = new Preference<>(
            "show_workspace_icon_text", null, true,
            R.bool.def_pref_show_workspace_icon_text, booleanConverter);
    /**
     * Both icon-size preferences have no default, so a size that was never stored reads as null.
     */
    public static final Preference<Integer> workspaceIconSize = new Preference<>(
            "workspace_icon_size", null, true, -1, INT_CONVERTER);
    public static final Preference<Integer> workspaceIconSizeModifier = new Preference<>(
            "workspace_icon_size_modifier", null, true, -1, INT_CONVERTER);
    @Deprecated
    public static final Preference<Boolean> showAllAppsButton = new Preference<>(
            "show_allapps_button", "show_allapps_button", true,
            R.bool.def_pref_all_apps_button_show, booleanConverter);
    public static final Preference<Boolean> gridMigrationComplete = new Preference<>(
            "grid_migration_complete",
            R.bool.def_pref_false, booleanConverter);
    public static final Preference<Boolean> useNewSwipe = new Preference<>(
            "use_new_swipe", "use_new_swipe", true,
            R.bool.def_pref_use_new_swipe, booleanConverter);
    public static final Preference<Boolean> arrowPageIndicator = new Preference<>(
            "arrow_page_indicator", "arrow_page_indicator", true,
            R.bool.def_pref_arrow_page_indicator, booleanConverter);
    public static final Preference<String> allAppsButtonShape = new Preference<>(
            "all_apps_button_shape", "all_apps_button_shape", true,
            R.string.def_pref_all_apps_button_shape, stringConverter);
    public static final Preference<Boolean> allAppsButtonUsePreset = new Preference<>(
            "all_apps_button_use_preset", "all_apps_button_use_preset", true,
            R.bool.def_pref_all_apps_button_use_preset, booleanConverter);
    public static final Preference<Integer> allAppsButtonPresetIndex = new Preference<>(
            "all_apps_button_preset_index", "all_apps_button_preset_index", true,
            R.integer.def_pref_all_apps_button_preset_index, INT_CONVERTER);
    /**
     * The seven-argument form: the experiment key repeats the storage key, persisted is false and
     * there is no default resource.
     */
    public static final Preference<String> shtorkaApps = new Preference<>(
            "shtorka_apps", null, "shtorka_apps", true, false,
            -1, stringConverter);
    public static final Preference<Boolean> showSearchAppIcons = new Preference<>(
            "show_search_app_icons", "show_search_app_icons", true,
            R.bool.def_pref_true, booleanConverter);
    public static final Preference<String> themeLightId = new Preference<>(
            "theme_light_id", "theme_light_id", false,
            R.string.theme_id_light, stringConverter);
    public static final Preference<String> themeDarkId = new Preference<>(
            "theme_dark_id", "theme_dark_id", false,
            R.string.theme_id_dark, stringConverter);
    public static final Preference<String> themeColorsId = new Preference<>(
            "theme_colors_id", "theme_colors_id", false,
            R.string.theme_id_colors, stringConverter);
    public static final Preference<String> themeKitId = new Preference<>(
            "theme_kit_id", "theme_kit_id", false,
            R.string.theme_id_kit, stringConverter);
    public static final Preference<ResourceValue> pillowIconTitleLogo = new Preference<>(
            "settings_pillow_icon_title_logo", "settings_pillow_icon_title_logo", false,
            -1, drawableResource);
    public static final Preference<String> aboutProduct = new Preference<>(
            "about_product", "about_product", false,
            -1, stringConverter);
    public static final Preference<Boolean> aboutIconEnabled = new Preference<>(
            "about_icon_enabled", "about_icon_enabled", false,
            R.bool.def_pref_about_logo_enabled, booleanConverter);
    public static final Preference<ResourceValue> aboutIcon = new Preference<>(
            "about_icon", "about_icon", false,
            -1, drawableResource);
    public static final Preference<String> introTitle = new Preference<>(
            "intro_title", "intro_title", false,
            R.string.intro_launcher_name, stringConverter);
    public static final Preference<Boolean> introActivateSkipped = new Preference<>(
            "intro_activate_skipped", "intro_activate_skipped", false,
            R.bool.def_pref_false, booleanConverter);
    public static final Preference<Boolean> introYellowButtonEnabled = new Preference<>(
            "intro_yellow_button_enabled", "intro_yellow_button_enabled", false,
            R.bool.def_pref_false, booleanConverter);
    public static final Preference<Boolean> introSearchAppLogoEnabled = new Preference<>(
            "intro_search_app_logo_enabled", "intro_search_app_logo_enabled", false,
            R.bool.def_pref_false, booleanConverter);
    public static final Preference<String[]> overriddenExperiments = new Preference<>(
            "overridden_experiments",
            "overridden_experiments", false, -1, stringListConverter);
    public static final Preference<String[]> overriddenExperimentsValues = new Preference<>(
            "overridden_experiments_values",
            "overridden_experiments_values", false, -1, stringListConverter);
    public static final Preference<Integer> currentVersion = new Preference<>(
            "current_version", R.integer.def_pref_current_version, INT_CONVERTER);
    public static final Preference<String> launchMode = new Preference<>(
            "launchMode", R.string.def_pref_launch_mode, stringConverter);
    public static final Preference<String> trackingId = new Preference<>(
            "trackingId", "def_tracking_id", false,
            R.string.def_tracking_id, stringConverter);
    @Deprecated
    public static final Preference<ResourceValue> themesCoverLogoLight = new Preference<>(
            "themes_cover_logo_light", "themes_cover_logo_light", false,
            -1, drawableResource);
    @Deprecated
    public static final Preference<ResourceValue> themesTitleLogoLight = new Preference<>(
            "themes_title_logo_light", "themes_title_logo_light", false,
            -1, drawableResource);
    @Deprecated
    public static final Preference<ResourceValue> wallpapersPartnerLogo = new Preference<>(
            "wallpapers_partner_collection_logo", "wallpapers_partner_collection_logo", false,
            -1, drawableResource);
    /**
     * An observable Long with no default.
     */
    public static final Preference<Long> commitTimestamp = new Preference<>(
            "commit_timestamp", null, true, -1, longConverter);
    public static final Preference<Boolean> debugShtorkaTutorialShow = new Preference<>(
            "debug_shtorka_tutorial_show", R.bool.def_debug_shtorka_tutorial_show,
            booleanConverter);
    /**
     * The experiment key equals the storage key, so changed experiment values reach this
     * preference's listeners.
     */
    public static final Preference<String> shtorkaSwipeHint = new Preference<>(
            "shtorka_swipe_hint", "shtorka_swipe_hint", "shtorka_swipe_hint",
            true, -1, stringConverter);

    static {
        // An unnamed Boolean preference with no default, built only for the counter and the check.
        new Preference<>("force_next_day_event", -1, booleanConverter);
    }

    public static final Preference<Boolean> allAppsTutorialEnabled = new Preference<>(
            "is_allaps_tutorial_enabled",
            R.bool.def_is_allapps_tutorial_enabled, booleanConverter);
    public static final Preference<String> defaultBrowser = new Preference<>(
            "default_browser", "default_browser", false,
            R.string.def_pref_default_browser, stringConverter);
    public static final Preference<String> debugDefaultBrowser = new Preference<>(
            "debug_default_browser", "debug_default_browser", true, -1, stringConverter);

    static {
        new Preference<>(
                "debug_skip_first_use_hints", R.bool.def_pref_debug_skip_first_use_hints,
                booleanConverter);
    }

    public static final Preference<Boolean> changeLauncherEnabled = new Preference<>(
            "settings_change_launcher_enabled", R.bool.def_pref_false, booleanConverter);
    public static final Preference<String> systemUserAgent = new Preference<>(
            "system_user_agent", R.string.def_pref_cached_user_agent, stringConverter);
    public static final Preference<Boolean> badgeNotificationEnabled = new Preference<>(
            "enable_badge_notification", R.bool.def_enable_badge_notification, booleanConverter);
    public static final Preference<Boolean> showGridCellBorders = new Preference<>(
            "show_grid_cell_borders", R.bool.def_pref_false, booleanConverter);
    /**
     * The storage key and the external key differ here: "def_pref_grid_hotseat_classic" versus
     * "grid_hotseat_classic".
     */
    public static final Preference<Boolean> gridHotseatClassic = new Preference<>(
            "def_pref_grid_hotseat_classic", "grid_hotseat_classic", true,
            R.bool.def_pref_grid_hotseat_classic, booleanConverter);
    /**
     * This and the debug variant below share one default resource but use separate storage keys.
     */
    public static final Preference<Long> experimentLoadTimeout = new Preference<>(
            "experiment_load_timeout", null, true,
            R.integer.def_pref_default_experiment_load_timeout, longConverter);
    public static final Preference<Long> debugExperimentLoadTimeout = new Preference<>(
            "debug_experiment_load_timeout", null, true,
            R.integer.def_pref_default_experiment_load_timeout, longConverter);
    /**
     * The six-argument form with persisted true, so addListener also watches this key through a
     * PreferenceUriObserver.
     */
    public static final Preference<String> aliceVinsExperiments = new Preference<>(
            "alice_vins_experiments", null, true, true, -1, stringConverter);

    static {
        // Two unnamed persisted string preferences with no default.
        new Preference<>("debug_alice_baas_url", null, true, true, -1, stringConverter);
        new Preference<>("debug_alice_vins_url", null, true, true, -1, stringConverter);
    }

    public static final Preference<String> aliceUniproxyUrl = new Preference<>(
            "alice_uniproxy_url", null, true, true,
            R.string.def_pref_alice_uniproxy_url, stringConverter);
    public static final Preference<Boolean> showGdprNotice = new Preference<>(
            "show_gdpr_notice", "show_gdpr_notice", true,
            R.bool.def_pref_check_gdpr_notice, booleanConverter);
    /**
     * Passes null for both external and experiment key, so the constructor is the six-argument
     * experiment form, yet no experiment observer is ever attached.
     */
    public static final Preference<String> skillStoreUrl = new Preference<>(
            "skill_store_url", null, null, true, -1, stringConverter);

    static {
        new Preference<>(
                "debug_dump_training_phrase", "debug_dump_trainig_phrase", true,
                R.bool.def_pref_debug_dump_training_phrase, booleanConverter);
    }

    public static final Preference<Boolean> debugDumpDoubleVerifiedPhrase = new Preference<>(
            "debug_dump_double_verified_phrase", "debug_dump_double_verified_phrase", true,
            R.bool.def_pref_debug_dump_double_verified_phrase, booleanConverter);
    public static final Preference<Boolean> goAliceWasLaunched = new Preference<>(
            "go_alice_was_launched", null, true,
            R.bool.def_pref_go_alice_was_created, booleanConverter);
    public static final Preference<Boolean> isAliceFirstLaunch = new Preference<>(
            "is_alice_first_launch", null, true,
            R.bool.def_pref_is_alice_first_launch, booleanConverter);
    public static final Preference<Integer> coarseConfidenceLevel = new Preference<>(
            "coarse_confidence_level", null, true, -1, INT_CONVERTER);

    static {
        new Preference<>("user_confidence_level", null, true, -1, INT_CONVERTER);
    }

    /**
     * Persisted, so removing the last listener unregisters its content observer again.
     */
    public static final Preference<Boolean> licenseAccepted = new Preference<>(
            "license_accepted", null, true, true,
            R.bool.def_pref_license_accepted, booleanConverter);
    public static final Preference<Long> zenLoginAccountUid = new Preference<>(
            "zen_login_account_uid", null, true, true,
            R.integer.def_pref_zen_login_account_uuid, longConverter);
    /**
     * The same six-argument form as the persisted preferences, but with persisted passed as false.
     */
    public static final Preference<Boolean> firstVangaCountersRequested = new Preference<>(
            "first_vanga_counters_request_performed", null, true, false,
            R.bool.def_pref_false, booleanConverter);
    public static final Preference<Long> launcherResumeCount = new Preference<>(
            "launcher_resume_count", R.integer.def_pref_resumeCount, longConverter);
    /**
     * Latitude, longitude and accuracy share one integer resource default, which the
     * LocationConverter parses into a Float.
     */
    public static final Preference<Float> lastLocationLat = new Preference<>(
            "last_location_lat", null, true, true,
            R.integer.def_pref_last_known_location_coordinate, floatConverter);
    public static final Preference<Float> lastLocationLon = new Preference<>(
            "last_location_lon", null, true, true,
            R.integer.def_pref_last_known_location_coordinate, floatConverter);
    /**
     * Both time preferences read the same integer resource and parse it as Long.
     */
    public static final Preference<Long> lastLocationTime = new Preference<>(
            "last_location_time", null, true, true,
            R.integer.def_pref_last_known_location_time, longConverter);
    public static final Preference<Long> lastLocationElapsedTime = new Preference<>(
            "last_location_elapsed_time", null, true, true,
            R.integer.def_pref_last_known_location_time, longConverter);
    public static final Preference<Float> lastLocationAccuracy = new Preference<>(
            "last_location_accuracy", null, true, true,
            R.integer.def_pref_last_known_location_coordinate, floatConverter
    );
    public static final Preference<String> lastLocationProvider = new Preference<>(
            "last_location_provider", null, true, true,
            R.string.def_pref_empty_location_provider, stringConverter
    );
    /**
     * Both persisted and experiment-keyed. The first addListener with a context attaches both
     * observers, and both notify the same listener list.
     */
    public static final Preference<String> weatherWidgetTargetType = new Preference<>(
            "weather_widget_target_type", null, "weather_widget_type", true, true,
            -1, stringConverter);
    /** Temperatures in Fahrenheit rather than Celsius (the home-widget settings). */
    public static final Preference<Boolean> weatherFahrenheit = new Preference<>(
            "weather_fahrenheit", R.bool.def_pref_false, booleanConverter);
    /**
     * Also persisted and experiment-keyed, with one string used for all three keys.
     */
    public static final Preference<Boolean> ssdkRichView = new Preference<>(
            "ssdk_richview", "ssdk_richview", "ssdk_richview", true, true,
            R.bool.def_pref_false, booleanConverter);
    /**
     * Six-argument form with persisted false: the fourth boolean is the persisted flag, not a
     * second observable flag.
     */
    public static final Preference<Boolean> skipIntentChooser = new Preference<>(
            "skip_intent_chooser", "skip_intent_chooser", true, false,
            R.bool.def_pref_false, booleanConverter);
    public static final Preference<Boolean> aliceIconAutoAdded = new Preference<>(
            "alice_icon_auto_added", null, true, true,
            R.bool.def_pref_false, booleanConverter);
    public static final Preference<Boolean> externalSearchMoved = new Preference<>(
            "external_search_moved_to_privateseat_update_checked", null, true, true,
            R.bool.def_pref_false, booleanConverter);
    /**
     * The promo group uses the five-argument form: observable, not persisted, and only the mask
     * and locale fields differ in type.
     */
    public static final Preference<Boolean> promoHidden = new Preference<>(
            "promo_hidden", null, true, -1, booleanConverter);
    public static final Preference<Integer> promoNotShownTimes = new Preference<>(
            "promo_not_shown_times", null, true, -1, INT_CONVERTER);
    public static final Preference<Long> promoLatestUpdateRealtime = new Preference<>(
            "promo_latest_update_realtime", null, true, -1, longConverter);
    public static final Preference<String> promoLatestUpdateLocale = new Preference<>(
            "promo_latest_update_locale", null, true, -1, stringConverter);
    public static final Preference<String> promoLatestShownId = new Preference<>(
            "promo_latest_shown_id", null, true, -1, stringConverter);
    /**
     * The experiment key repeats the storage key, so a changed experiment value triggers listeners
     * for these timing preferences.
     */
    public static final Preference<Long> suggestsOfflineDelay = new Preference<>(
            "suggests_offline_source_delay", null, "suggests_offline_source_delay", true,
            R.integer.def_pref_suggest_offline_source_delay, longConverter);
    public static final Preference<Long> suggestsOnlineTimeout = new Preference<>(
            "suggests_default_online_source_timeout", null, "suggests_default_online_source_timeout", true,
            R.integer.def_pref_suggest_default_online_source_timeout, longConverter);
    /**
     * Null external and experiment keys; the experiment form is used, but only with a default
     * resource.
     */
    public static final Preference<String> wallpapersAutochangeMode = new Preference<>(
            "wallpapers_autochange_mode", null, null, true,
            R.string.def_pref_autochange_wallpaper_mode, stringConverter);
    public static final Preference<String[]> wallpapersAutochangeNextList = new Preference<>(
            "wallpapers_autochange_next_list", null, null, true, -1, stringListConverter);

    static {
        // Two unnamed Integer preferences whose defaults are interval durations read from integer
        // resources.
        new Preference<>(
                "wallpapers_autochange_daily_interval_duration_ms", null, null, true,
                R.integer.def_pref_autochange_wallpaper_daily_duration_ms, INT_CONVERTER);
        new Preference<>(
                "wallpapers_autochange_hourly_interval_duration_ms", null, null, true,
                R.integer.def_pref_autochange_wallpaper_hourly_duration_ms, INT_CONVERTER);
    }

    public static final Preference<Boolean> autochangeEnabledByUser = new Preference<>(
            "autocahnge_enabled_by_user", null, null, true,
            R.bool.def_pref_false, booleanConverter);
    public static final Preference<Boolean> noExternalThemes = new Preference<>(
            "no_external_themes", null, true,
            R.bool.def_pref_false, booleanConverter);
    public static final Preference<Boolean> newIconpacks = new Preference<>(
            "new_iconpacks", null, "new_iconpacks", true,
            R.bool.def_pref_true, booleanConverter);
    public static final Preference<Boolean> wallpaperWidgetPlaced = new Preference<>(
            "change_wallpaper_widget_placed", null, null, true,
            R.bool.def_pref_false, booleanConverter);
    public static final Preference<Boolean> seamlessSearch = new Preference<>(
            "seamless_search", null, "seamless_search", true, true,
            R.bool.def_pref_false, booleanConverter);
    /**
     * Persisted string and Long preferences with no default.
     */
    public static final Preference<String> webviewLoginLastCookie = new Preference<>(
            "webview_login_last_login_cookie", null, true, true, -1, stringConverter);
    public static final Preference<Long> webviewLoginLastTime = new Preference<>(
            "webview_login_last_login_time", null, true, true, -1, longConverter);
    public static final Preference<String> webviewReverseLoginSessionId = new Preference<>(
            "webview_reverse_login_session_id", null, null, true, true, -1, stringConverter);
    public static final Preference<Boolean> seamlessSearchBrowserHelp = new Preference<>(
            "seamless_search_show_open_in_browser_help", null, true, true, -1, booleanConverter);
    public static final Preference<Boolean> appFirstHide = new Preference<>(
            "app_first_hide", null, null, true,
            R.bool.def_pref_true, booleanConverter);

    static {
        new Preference<>(
                "debug_search_app_demo_icons_enabled", null, null, true,
                R.bool.def_pref_false, booleanConverter);
    }

    public static final Preference<Boolean> partnerAppsClidsUpdated = new Preference<>(
            "partner_apps_clids_updated", "partner_apps_clids_updated", true,
            R.bool.def_pref_false, booleanConverter);
    public static final Preference<String> autochangePendingInterval = new Preference<>(
            "autochange_wallpaper_pending_interval", null, true, true, -1, stringConverter);
    /**
     * The default comes from R.integer.def_pref_zero and goes through the int converter.
     */
    public static final Preference<Integer> wallpaperShortcutPromoMask = new Preference<>(
            "wallpaper_shortcut_promotion_state_mask", null, true,
            R.integer.def_pref_zero, INT_CONVERTER);
    /**
     * Experiment-keyed string preference with a string resource default.
     */
    public static final Preference<String> newWallpaperHomeUi = new Preference<>(
            "new_wallpaper_home_ui", "new_wallpaper_home_ui", "new_wallpaper_home_ui", true,
            R.string.def_pref_wallpapers_home_ui, stringConverter);
    public static final Preference<String> wallpaperFeedInfo = new Preference<>(
            "wallpaper_feed_info", null, true, true, -1, stringConverter);
    /**
     * The last of the constants; like the others, it is created during class initialization.
     */
    public static final Preference<Boolean> debugDatasyncLogs = new Preference<>(
            "debug_datasync_logs", null, null, true,
            R.bool.def_pref_false, booleanConverter);
    /**
     * Storage name; addListener passes it to SettingsObservers.register when a persisted
     * preference is first observed.
     */
    public final String key;
    public final String externalKey;
    /**
     * When non-empty, addListener attaches an ExperimentObserver that reads this key from the
     * ExperimentManager.
     */
    public final String experimentKey;
    public final boolean observable;
    /**
     * -1 means no resource default; every other value must be positive and paired with a
     * converter, which the constructor enforces.
     */
    public final int defaultResId;
    public final ValueParser<T> converter;
    /**
     * Gates the content-observer path in both addListener and removeListener; provider-built
     * preferences always have it false.
     */
    public final boolean persisted;
    /**
     * When non-null it overrides defaultResId in getDefaultValue; only the provider constructors
     * set it.
     */
    public final ValueProvider<T> provider;
    /**
     * Volatile because addListener and removeListener read it outside the lock before re-checking
     * inside it, in a double-checked pattern.
     */
    public volatile ExperimentObserver experimentObserver;
    public volatile PreferenceUriObserver uriObserver;
    /**
     * Null until the first addListener. Once created it is never replaced, and both observers keep
     * references to this same list.
     */
    public ObserverList<PreferenceListener> listeners;
    /**
     * Assigned in the same locked block as listeners, so a non-null listeners implies a non-null
     * executor, which notifyChanged relies on.
     */
    public HandlerExecutor executor;

    /**
     * Shortest form: no external key, observable, not persisted, no experiment key.
     */
    public Preference(final String key,
                      final int defaultResId,
                      final ValueParser<T> converter) {
        this(key, null, true, defaultResId, converter);
    }

    /**
     * Delegates with a null experiment key and persisted false.
     */
    public Preference(final String key,
                      final String externalKey,
                      boolean observable,
                      final int defaultResId,
                      final ValueParser<T> converter) {
        this(key, externalKey, null, observable, false, defaultResId, converter);
    }

    /**
     * Like the five-argument form, but lets the caller set persisted.
     */
    public Preference(final String key,
                      final String externalKey,
                      boolean observable,
                      final boolean persisted,
                      final int defaultResId,
                      final ValueParser<T> converter) {
        this(key, externalKey, null, observable, persisted, defaultResId, converter);
    }

    /**
     * Adds an experiment key while keeping persisted false.
     */
    public Preference(final String key,
                      final String externalKey,
                      final String experimentKey,
                      boolean observable,
                      final int defaultResId,
                      final ValueParser<T> converter) {
        this(key, externalKey, experimentKey, observable, false, defaultResId, converter);
    }

    /**
     * All resource-default constructors end here. Examples: -1 is accepted with any converter; a
     * positive id with a converter is accepted; 0 throws, and so does a positive id with a null
     * converter. The exception is thrown before the counter is incremented, so a rejected instance
     * is not counted.
     */
    public Preference(final String key,
                      final String externalKey,
                      final String experimentKey,
                      boolean observable,
                      final boolean persisted,
                      final int defaultResId,
                      final ValueParser<T> converter) {
        // -1 means "no default"; any other id needs a converter and a valid resource
        if (defaultResId != -1 && (converter == null || defaultResId <= 0)) {
            throw new IllegalArgumentException("Default value for preference not set");
        }
        instanceCount.incrementAndGet();

        this.key = key;
        this.externalKey = externalKey;
        this.experimentKey = experimentKey;
        this.observable = observable;
        this.persisted = persisted;
        this.defaultResId = defaultResId;
        this.converter = converter;
        this.provider = null;
    }

    /**
     * The provider form without an experiment key.
     */
    public Preference(final String key,
                      final String externalKey,
                      boolean observable,
                      final ValueParser<T> converter,
                      final ValueProvider<T> provider) {
        this(key, externalKey, null, observable, converter, provider);
    }

    /**
     * Terminal provider constructor: no default-id check, because defaultResId is fixed at -1 and
     * the provider supplies the default.
     */
    public Preference(final String key,
                      final String externalKey,
                      final String experimentKey,
                      boolean observable,
                      final ValueParser<T> converter,
                      final ValueProvider<T> provider) {
        instanceCount.incrementAndGet();

        this.key = key;
        this.externalKey = externalKey;
        this.experimentKey = experimentKey;
        this.observable = observable;
        this.persisted = false;
        this.defaultResId = -1;
        this.converter = converter;
        this.provider = provider;
    }

    /**
     * Maps a server name to its string resource. Only "testing" and "mocking" are matched; any
     * other name, such as "production", yields the production resource. A null name throws
     * NullPointerException, as a Java switch on a String does.
     */
    public static int serverResourceFor(String server) {
        switch (server) {
            case "testing":
                return R.string.def_pref_server_testing;
            case "mocking":
                return R.string.def_pref_server_mocking;
            default:
                return R.string.def_pref_server_production;
        }
    }

    public static int defaultBoolResource(boolean value) {
        return value ? R.bool.def_pref_false : R.bool.def_pref_true;
    }

    /**
     * Registers a listener and, on first need, the observers that feed it. Listeners receive
     * onPreferenceChanged from a content change for persisted preferences, from a changed
     * experiment value, or from whatever notifyChanged posts.
     */
    public void addListener(Context context, PreferenceListener listener) {
        // Lazy creation runs under the instance lock so that concurrent first calls cannot build
        // two lists or two executors.
        synchronized (this) {
            if (listeners == null) {
                listeners = new ObserverList<>();
                executor = ExecutorFactory.getDefault();
            }
        }
        // Added outside the lock. Everything below runs even if this listener is already present,
        // and both observers are only ever created once each.
        listeners.add(listener, false, "Preference");
        // A persisted preference with no context logs an error and skips the content observer, but
        // the listener stays added and the experiment step below still runs.
        if (persisted && executor != null) {
            if (context == null) {
                Logger.error("Preference", "Cannot add listener without context", new IllegalArgumentException());
            } else if (this.uriObserver == null) {
                synchronized (this) {
                    if (this.uriObserver == null) {
                        // The executor's Handler is handed to the ContentObserver, so onChange
                        // callbacks arrive on that handler's thread.
                        this.uriObserver = new PreferenceUriObserver(this, context, executor.getHandler(), listeners);
                        PreferenceUriObserver observer = this.uriObserver;
                        // Registration and the registered flag are set together, so onChange
                        // ignores calls until registration has happened.
                        if (!observer.registered) {
                            SettingsObservers.register(observer.context, observer.preference.key, observer);
                            observer.registered = true;
                        }
                    }
                }
            }
        }
        // Experiment observation is independent of persisted; it only needs a non-empty experiment
        // key.
        if (!StringUtils.isEmpty(experimentKey) && this.experimentObserver == null) {
            synchronized (this) {
                if (this.experimentObserver == null) {
                    // A null manager leaves experimentObserver null, so a later addListener call
                    // will try again.
                    ExperimentManager manager = getExperimentManager();
                    if (manager != null) {
                        this.experimentObserver = new ExperimentObserver(this, listeners);
                        ExperimentObserver observer = this.experimentObserver;
                        if (!observer.registered) {
                            observer.manager = manager;
                            // Records the current experiment value as the baseline, so the first
                            // onExperimentsChanged only notifies if the value actually differs
                            // from it.
                            observer.lastValue = manager.getValue(observer.preference.experimentKey, null);
                            manager.addListener(observer);
                            observer.registered = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Resolves the default in priority order: provider, then no default (-1) as null, then the
     * resource parsed by the converter. For gridRows, R.integer.def_pref_rows is wrapped by
     * ResourceValue.from and parsed by the int converter.
     */
    public T getDefaultValue(Context context) {
        ValueProvider<T> provider = this.provider;
        if (provider != null) {
            return provider.get(context);
        }
        int defaultResId = this.defaultResId;
        if (defaultResId == -1) {
            return null;
        }
        ValueParser<T> converter = this.converter;
        // Repeats the constructor's validation; with the fields final, an instance that passed
        // construction cannot fail here.
        if (converter == null || defaultResId <= 0) {
            throw new IllegalArgumentException("Default value for preference not set");
        }
        return converter.parse(ResourceValue.from(context, defaultResId));
    }

    /**
     * Posts a notification task to this preference's executor, but only when at least one listener
     * is present, which avoids posting work that nobody receives.
     */
    public void notifyChanged() {
        synchronized (this) {
            ObserverList<PreferenceListener> listeners = this.listeners;
            // Null means addListener was never called, which is also the case in which executor is
            // still null.
            if (listeners == null || !listeners.hasObservers()) {
                return;
            }
        }
        // The check runs under the lock but the post runs outside it, so a listener removed in
        // between can still see the posted task run.
        executor.post(new c0_2(this, 19));
    }

    /**
     * Removes a listener and tears down each observer once no listeners remain, leaving its field
     * null so a later addListener rebuilds it.
     */
    public void removeListener(PreferenceListener listener) {
        ObserverList<PreferenceListener> listeners;
        synchronized (this) {
            listeners = this.listeners;
            // Without a prior addListener there is nothing to remove or detach.
            if (listeners == null) {
                return;
            }
        }
        listeners.remove(listener);
        if (persisted && this.uriObserver != null) {
            synchronized (this) {
                // The emptiness check is made inside the lock, so a listener added concurrently
                // keeps the observer alive.
                if (this.uriObserver != null && !this.listeners.hasObservers()) {
                    PreferenceUriObserver observer = this.uriObserver;
                    if (observer.registered) {
                        // The observer is unregistered through the context's ContentResolver; the
                        // registered flag is cleared even if no resolver is returned.
                        ContentResolver contentResolver = observer.context.getContentResolver();
                        if (contentResolver != null) {
                            contentResolver.unregisterContentObserver(observer);
                        }
                        observer.registered = false;
                    }
                    this.uriObserver = null;
                }
            }
        }
        if (!StringUtils.isEmpty(experimentKey) && this.experimentObserver != null) {
            synchronized (this) {
                // Same pattern for the experiment observer. The field is cleared even if no
                // manager is available, so the next addListener creates a fresh observer with a
                // new baseline.
                if (this.experimentObserver != null && !this.listeners.hasObservers()) {
                    ExperimentManager manager = getExperimentManager();
                    if (manager != null) {
                        ExperimentObserver observer = this.experimentObserver;
                        if (observer.registered) {
                            manager.removeListener(observer);
                            observer.registered = false;
                        }
                    }
                    this.experimentObserver = null;
                }
            }
        }
    }

    /**
     * Returns the ExperimentManager held by the global app state, or null. The error is logged
     * only when the state exists but has no manager; a missing state returns null silently.
     */
    public final ExperimentManager getExperimentManager() {
        GlobalAppState state = GlobalAppState.INSTANCE;
        ExperimentManager manager;
        if (state != null) {
            manager = state.experimentManager;
        } else {
            manager = null;
        }
        if (state != null && manager == null) {
            Logger.error("Preference", "No IExperimentManager", new IllegalStateException("No IExperimentManager"));
        }
        return manager;
    }

    @Override
    public String toString() {
        // Any "$" followed by digits is collapsed to a single "$". "app.prefs.Preference" contains
        // no "$", so the name passes through unchanged.
        String className = Preference.class.getName().replaceAll("\\$[0-9]+", "\\$");
        // The simple name is what follows the last '$', or failing that the last '.'. For
        // "app.prefs.Preference" that is "Preference". A name ending in '$' gives an empty simple name.
        int lastIndexOf = className.lastIndexOf('$');
        if (lastIndexOf == -1) {
            lastIndexOf = className.lastIndexOf('.');
        }
        lastIndexOf++;
        String simpleName = className.substring(lastIndexOf);
        // head is a sentinel whose value is never printed. The chain is head → key → externalKey →
        // experimentKey, and printing starts at head.next.
        DebugField head = new DebugField();
        String key = this.key;
        DebugField keyField = new DebugField();
        head.next = keyField;
        keyField.value = key;
        keyField.name = "key";
        String externalKey = this.externalKey;
        DebugField externalKeyField = new DebugField();
        keyField.next = externalKeyField;
        externalKeyField.value = externalKey;
        externalKeyField.name = "externalKey";
        String experimentKey = this.experimentKey;
        DebugField experimentKeyField = new DebugField();
        externalKeyField.next = experimentKeyField;
        experimentKeyField.value = experimentKey;
        experimentKeyField.name = "experimentKey";
        // The initial capacity of 32 is only a hint; longer keys make the builder grow.
        StringBuilder builder = new StringBuilder(32);
        builder.append(simpleName);
        builder.append('{');
        DebugField field = head.next;
        String separator = "";
        // The separator is empty before the first field and ", " after it. For gridRows the result
        // is Preference{key=rows_list_preference, externalKey=grid_num_rows, experimentKey=null};
        // a null value prints as "null", as StringBuilder.append does.
        while (field != null) {
            builder.append(separator);
            String name = field.name;
            // A field without a name would print its value alone; all three fields here have
            // names.
            if (name != null) {
                builder.append(name);
                builder.append('=');
            }
            builder.append(field.value);
            field = field.next;
            separator = ", ";
        }
        return builder.append('}').toString();
    }

    /**
     * Bridges ExperimentManager callbacks to the preference's listeners, notifying only when this
     * preference's experiment value actually changes.
     */
    public static class ExperimentObserver implements ExperimentListener {
        /**
         * Volatile because addListener writes the baseline on one thread while callbacks may read
         * it on another.
         */
        public volatile String lastValue;
        public ExperimentManager manager;
        /**
         * Set by addListener and cleared by removeListener; while it is false, callbacks return at
         * once.
         */
        public boolean registered = false;
        public Preference preference;
        public ObserverList<PreferenceListener> listeners;

        /**
         * The list is shared with the owning Preference, so listeners added later are notified
         * too.
         */
        public ExperimentObserver(Preference preference, ObserverList<PreferenceListener> listeners) {
            this.preference = preference;
            this.listeners = listeners;
        }

        @Override
        public void onExperimentsChanged() {
            if (!registered) {
                return;
            }
            String value = manager.getValue(preference.experimentKey, null);
            // Example: with a baseline of "a", a new value "b" notifies everyone and becomes the
            // baseline; another callback still returning "b" returns here without notifying. Going
            // from null to null also counts as unchanged.
            if (Equality.areEqual(value, lastValue)) {
                return;
            }
            lastValue = value;
            // The iterator is cast to ObserverList's own iterator type, and the loop ends as soon
            // as it has no next element.
            Iterator<PreferenceListener> iterator = listeners.iterator();
            while (true) {
                ObserverList.ObserverIterator observerIterator = (ObserverList.ObserverIterator) iterator;
                if (!observerIterator.hasNext()) {
                    return;
                }
                ((PreferenceListener) observerIterator.next()).onPreferenceChanged(preference);
            }
        }
    }

    /**
     * Bridges content changes for a persisted preference to its listeners. Unlike
     * ExperimentObserver it keeps no previous value, so every onChange notifies every listener.
     */
    public static class PreferenceUriObserver extends ContentObserver {
        public boolean registered = false;
        public Preference preference;
        public Context context;
        public ObserverList<PreferenceListener> listeners;

        public PreferenceUriObserver(Preference preference, Context context, Handler handler,
                                     ObserverList<PreferenceListener> listeners) {
            // The handler passed in decides which thread onChange runs on; addListener supplies
            // the executor's handler.
            super(handler);
            this.preference = preference;
            this.context = context;
            this.listeners = listeners;
        }

        @Override
        public void onChange(boolean selfChange) {
            // The superclass call comes first; the listeners are then notified below.
            super.onChange(selfChange);
            // A late callback after removeListener has unregistered this observer is dropped here.
            if (!registered) {
                return;
            }
            // Every listener is called with the owning preference, whether or not the value
            // actually differs.
            Iterator<PreferenceListener> iterator = listeners.iterator();
            while (true) {
                ObserverList.ObserverIterator observerIterator = (ObserverList.ObserverIterator) iterator;
                if (!observerIterator.hasNext()) {
                    return;
                }
                ((PreferenceListener) observerIterator.next()).onPreferenceChanged(preference);
            }
        }
    }

    /**
     * Receives the preference that changed, so one listener can watch several preferences and tell
     * them apart by that argument.
     */
    public interface PreferenceListener {
        void onPreferenceChanged(Preference preference);
    }
}
