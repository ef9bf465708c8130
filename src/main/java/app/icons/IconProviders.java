/*
 * Assembles the list of icon pack choices and turns a chosen IconPack into an IconProvider. The
 * list is built lazily under a lock on providers. It holds the built-in packs, the six premium
 * packs when the newIconpacks flag was on at construction, packs from other apps found through two
 * launcher-theme intent actions, and then theme packs with icons. createIconFactory maps the pack
 * type's ordinal to a provider, while isTypeSupported hides premium types when the flag is off.
 * The constructor registers a preference listener that release() removes, and reset() empties the
 * cache so the next getProviders call rebuilds it.
 */
package app.icons;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import android.util.Log;
import com.yandex.launches.R;
import com.yandex.launches.icons.ClassicIconProvider;
import com.yandex.launches.icons.ExternalIconProvider;
import com.yandex.launches.icons.GeneratedIconProvider;
import com.yandex.launches.icons.IconProvider;

import java.util.ArrayList;
import java.util.List;

import app.prefs.FlagHelper;
import app.prefs.Preference;

import images.ImageRequest;

import themes.ThemeHelper;
import themes.ThemeInfo;
import themes.ThemeManager;

import utils.ContextUtils;
import utils.Logger;
import utils.StringUtils;

import app.adapters.RequestParams;

import processing.IconProcessor;

import providers.BaseIconProviders;

public class IconProviders extends BaseIconProviders {
    public static final Logger log = new Logger("IconProvidersImp");

    public Context context;
    public IconFactory iconFactory;
    /**
     * Read once in the constructor; it decides whether iconFactory is created and whether premium
     * packs are listed and reported as supported.
     */
    public boolean premium;
    /**
     * Cached provider list; getProviders and reset lock on it.
     */
    public final ArrayList<IconProviderInfo> providers;
    public Preference.PreferenceListener listener;
    /**
     * Types that isTypeSupported rejects while premium is off.
     */
    public final IconType[] supportedTypes;

    public IconProviders(final Context context) {
        this.providers = new ArrayList<>();
        this.supportedTypes = new IconType[] { IconType.AQUA, IconType.ILLUSTRATIONS, IconType.MOOD, IconType.SHINING, IconType.NEON, IconType.SPACE };
        this.listener = new IconProvidersListener(this, 0);
        // Only the application context is kept, which outlives any activity passed in.
        this.context = context.getApplicationContext();
        this.premium = FlagHelper.getBoolean(Preference.newIconpacks);
        // The listener stays registered until release() is called.
        Preference.newIconpacks.addListener(null, this.listener);
        if (this.premium) {
            this.iconFactory = new IconFactory(context);
        }
    }

    /**
     * Registers the pack with ThemeHelper under itemName before listing it. If building the info
     * fails, the pack is logged and left out.
     */
    public final void addIconPack(final ArrayList<IconProviderInfo> list, final IconPack iconPack, final int titleRes, final String itemName) {
        try {
            final IconProviderInfo info = new IconProviderInfo(iconPack, this.context.getResources().getString(titleRes), new ImageRequest(true));
            ThemeHelper.register(null, itemName, info);
            list.add(info);
        }
        catch (Exception ex) {
            Logger.print(Log.ERROR, IconProviders.log.tag, "Cannot create provider info - %s", iconPack, null);
        }
    }

    public final void addThemePacks(final ArrayList<IconProviderInfo> list, final ThemeManager themeManager) {
        final List<ThemeInfo> themes = themeManager.config.themes;
        if (themes != null) {
            for (final ThemeInfo theme : themes) {
                // Built-in themes and themes without icons are skipped. Any failure, including a
                // null icon pack id, silently drops just that theme.
                if (theme.isBuiltIn() || !theme.hasIcons()) {
                    continue;
                }
                try {
                    final String id = theme.getIconPackId();
                    if (id == null) {
                        throw new IllegalStateException();
                    }
                    final IconPack iconPack = IconPack.parse(id);
                    final String title = theme.getTitle();
                    list.add(new IconProviderInfo(iconPack, title, new ImageRequest(RequestParams.drawableToBitmap(theme.getIcon(), this.context), null)));
                }
                catch (Exception ex) {}
            }
        }
    }

    /**
     * Queries activities that answer the action with all given categories, and lists each package
     * at most once.
     */
    public final void addIntentProviders(final ArrayList<IconProviderInfo> list, final String action, final String... categories) {
        final Intent intent = new Intent(action);
        for (int length = categories.length, i = 0; i < length; ++i) {
            intent.addCategory(categories[i]);
        }
        final PackageManager packageManager = this.context.getPackageManager();
        for (final ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, PackageManager.GET_META_DATA)) {
            final String packageName = resolveInfo.activityInfo.packageName;
            try {
                // Scans the list from the end for an external pack with the same package name, so
                // a package answering both theme actions in getProviders appears only once.
                int remaining = list.size();
                boolean listed = false;
                while (true) {
                    final int index = remaining - 1;
                    if (remaining <= 0) {
                        break;
                    }
                    final IconPack iconPack = list.get(index).iconPack;
                    if (iconPack.isExternal() && packageName.equals(iconPack.packageName)) {
                        listed = true;
                        break;
                    }
                    remaining = index;
                }
                if (listed) {
                    continue;
                }
                Logger.print(Log.DEBUG, IconProviders.log.tag, "third-party - %s >>>", packageName, null);
                final String label = resolveInfo.loadLabel(packageManager).toString();
                list.add(new IconProviderInfo(IconPack.parse(packageName), label, new ImageRequest(RequestParams.drawableToBitmap(resolveInfo.loadIcon(packageManager), this.context), null)));
                Logger.print(Log.DEBUG, IconProviders.log.tag, "third-party - %s (%s) <<<", new Object[] { packageName, label }, null);
            }
            catch (Exception ex) {
                Logger.print(Log.ERROR, IconProviders.log.tag, "Cannot create provider info - %s", packageName, null);
            }
        }
    }

    @Override
    public IconProvider createIconFactory(final IconPack iconPack) {
        // The ordinal follows IconType's declaration order: 0 CLASSIC, 1 PILLOW, 2 EXTERNAL, 3
        // CIRCLE, and 4 to 9 the premium generated packs. Reordering the enum changes this
        // mapping.
        final int ordinal = iconPack.type.ordinal();
        switch (ordinal) {
            case 0: {
                return new ClassicIconProvider(this.context);
            }
            case 1: {
                return GeneratedIconProvider.createPillow(this.context);
            }
            case 2: {
                // An external provider is returned only when the package is named and installed;
                // an empty name or a missing package falls through to null.
                int installed = 0;
                PackageInfo packageInfo;
                try {
                    if (!StringUtils.isEmpty(iconPack.packageName)) {
                        packageInfo = this.context.getPackageManager().getPackageInfo(iconPack.packageName, 0);
                        installed = packageInfo == null ? 0 : 1;
                    }
                    else {
                        packageInfo = null;
                    }
                }
                catch (PackageManager.NameNotFoundException ex) {
                    Logger.print(Log.ERROR, IconProviders.log.tag, "Package not found - %s", iconPack.packageName, null);
                    packageInfo = null;
                }
                if (installed != 0) {
                    return new ExternalIconProvider(this.context, iconPack.packageName, packageInfo.lastUpdateTime, IconSource.APP);
                }
                break;
            }
            case 3: {
                final Context context = this.context;
                // The circle pack is a generated provider driven by a processor built around the
                // circle mask drawable, with masking and scaling switched on.
                final IconProcessor processor = new IconProcessor(context, RequestParams.drawableToBitmap(context.getDrawable(R.drawable.icon_mask_circle), context), 0.0f, 0.0f);
                processor.padding = 0.215f;
                processor.circular = true;
                final GeneratedIconProvider.Config config = new GeneratedIconProvider.Config();
                config.processor = processor;
                config.iconPack = IconPack.CIRCLE;
                config.masked = true;
                config.scaled = true;
                return new GeneratedIconProvider.ConfiguredProvider(context, config);
            }
            case 4: {
                return GeneratedIconProvider.create(this.context, IconPack.AQUA);
            }
            case 5: {
                return GeneratedIconProvider.create(this.context, IconPack.ILLUSTRATIONS);
            }
            case 6: {
                return GeneratedIconProvider.create(this.context, IconPack.MOOD);
            }
            case 7: {
                return GeneratedIconProvider.create(this.context, IconPack.SHINING);
            }
            case 8: {
                return GeneratedIconProvider.create(this.context, IconPack.NEON);
            }
            case 9: {
                return GeneratedIconProvider.create(this.context, IconPack.SPACE);
            }
            default: {
                break;
            }
        }
        // Reached for an unknown ordinal or for an external pack that is not installed.
        return null;
    }

    /** The icon pack in use, as Preference.iconPackage names it. */
    public IconPack getIconPack() {
        return IconPack.parse(FlagHelper.getString(Preference.iconPackage));
    }

    @Override
    public IconFactory getIconFactory() {
        return this.iconFactory;
    }

    @Override
    public List<IconProviderInfo> getProviders(final ThemeManager themeManager) {
        synchronized (this.providers) {
            // The list is built only while empty, so it is filled once until reset() clears it.
            // The order is classic, circle except on restricted devices, pillow, premium packs,
            // packs from the two theme intents, then theme packs.
            if (this.providers.isEmpty()) {
                this.addIconPack(this.providers, IconPack.CLASSIC, R.string.settings_icons_classic, "SETTINGS_ICONPACK_CLASSIC");
                if (!ContextUtils.isRestrictedDevice(this.context)) {
                    this.addIconPack(this.providers, IconPack.CIRCLE, R.string.settings_icons_circles, "SETTINGS_ICONPACK_CIRCLE");
                }
                this.addIconPack(this.providers, IconPack.PILLOW, R.string.settings_icons_podushki, "SETTINGS_ICONPACK_PILLOW");
                if (this.premium) {
                    this.addIconPack(this.providers, IconPack.AQUA, R.string.settings_icons_aqua, "SETTINGS_ICONPACK_AQUA");
                    this.addIconPack(this.providers, IconPack.ILLUSTRATIONS, R.string.settings_icons_illustrations, "SETTINGS_ICONPACK_ILLUSTRATIONS");
                    this.addIconPack(this.providers, IconPack.MOOD, R.string.settings_icons_mood, "SETTINGS_ICONPACK_MOOD");
                    this.addIconPack(this.providers, IconPack.SHINING, R.string.settings_icons_shining, "SETTINGS_ICONPACK_SHINING");
                    this.addIconPack(this.providers, IconPack.NEON, R.string.settings_icons_neon, "SETTINGS_ICONPACK_NEON");
                    this.addIconPack(this.providers, IconPack.SPACE, R.string.settings_icons_space, "SETTINGS_ICONPACK_SPACE");
                }
                this.addIntentProviders(this.providers, "org.adw.launcher.THEMES");
                this.addIntentProviders(this.providers, "com.gau.go.launcherex.theme");
                this.addThemePacks(this.providers, themeManager);
            }
        }
        return this.providers;
    }

    @Override
    public boolean isPremium() {
        return this.premium;
    }

    @Override
    public boolean isTypeSupported(final IconType iconType) {
        // Without premium, each type in supportedTypes reports false. Every other type, and every
        // type when premium is on, reports true.
        if (!this.premium) {
            for (final IconType iconType2 : this.supportedTypes) {
                if (iconType == iconType2) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void release() {
        // Stops listening to the premium flag and drops the cached list.
        Preference.newIconpacks.removeListener(this.listener);
        this.providers.clear();
    }

    @Override
    public void reset() {
        synchronized (this.providers) {
            this.providers.clear();
        }
    }
}
