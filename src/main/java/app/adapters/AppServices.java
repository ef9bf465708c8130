/*
 * Shared services. getIconProvider turns the icon-pack setting into a provider through the app
 * context's icon manager, falling back to the default pack.
 */
package app.adapters;

import com.yandex.launches.icons.IconProvider;

import app.icons.IconPack;
import app.prefs.FlagHelper;
import app.prefs.Preference;
import images.ImageLoader;

/** The services the launcher's parts share: the icon provider in use and the icon image loader. */
public final class AppServices {
    public final ImageLoader imageLoader = new ImageLoader();

    private final AppContext appContext;

    public AppServices(AppContext appContext) {
        this.appContext = appContext;
    }

    /** The provider of the icon pack chosen in the settings; the default pack's if that one can't be had. */
    public IconProvider getIconProvider() {
        // The setting is parsed again on each call, so a change of pack takes effect on the next
        // call.
        IconPack pack = IconPack.parse(FlagHelper.getString(Preference.iconPackage));
        IconProvider provider = appContext.iconManager.createIconFactory(pack);
        // A null provider means the chosen pack can't be used, so the default pack is tried
        // instead.
        if (provider == null) {
            pack = IconPack.DEFAULT_PACK;
            provider = appContext.iconManager.createIconFactory(pack);
        }
        // The provider is tagged with the pack actually used, which is the default pack after a
        // fallback.
        provider.iconPack = pack;
        return provider;
    }
}
