/*
 * Abstract icon source that leaves every operation to subclasses. That covers building a provider
 * from a pack, listing providers under a theme manager, and the factory, type-support, premium and
 * lifecycle queries.
 */
package providers;

import app.iconsource.IconSource;
import app.icons.IconFactory;
import app.icons.IconPack;
import app.icons.IconProviderInfo;
import app.icons.IconType;

import com.yandex.launches.icons.IconProvider;

import java.util.List;

import themes.ThemeManager;

/** The icon packs the app offers, and a provider for each. */
public abstract class BaseIconProviders implements IconSource {

    public abstract IconProvider createIconFactory(IconPack iconPack);

    public abstract IconFactory getIconFactory();

    public abstract List<IconProviderInfo> getProviders(ThemeManager themeManager);

    public abstract boolean isPremium();

    public abstract boolean isTypeSupported(IconType iconType);

    public abstract void release();

    public abstract void reset();
}
