/*
 * Tests icon packs under Robolectric with native graphics, so pixel reads return the colours that
 * were actually drawn. Theme apps are registered through the shadow package manager by
 * intent-filter action, then read back through the global IconProviders. Bitmaps built by
 * IconFactory.IconBuilder are checked pixel by pixel. ThemeColorResolver is checked with a partner
 * package name, and a full launcher run checks that the applied pack draws the all-apps list
 * icons.
 */
package app.icons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import app.core.GlobalAppState;
import app.prefs.FlagHelper;
import app.prefs.Preference;
import app.theme.ThemeColorResolver;

import com.android.launcher3.Launcher;
import com.yandex.launches.R;
import com.yandex.launches.allapps.CategoryGrid;
import com.yandex.launches.common.ui.FastBitmapDrawable;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Adds an activity named packageName plus ".Theme" with a filter for one action. Two calls for
     * one package give one activity with two filters, because the activity is only added if it
     * isn't present.
     */
    private static void addThemeApp(ShadowPackageManager pm, String packageName, String action) {
        ComponentName component = new ComponentName(packageName, packageName + ".Theme");
        pm.addActivityIfNotPresent(component);
        pm.addIntentFilterForActivity(component, new IntentFilter(action));
    }

    @Test
    public void iconPacksAreListedOnceEachAndMadeByType() throws Exception {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        addThemeApp(pm, "com.pack.a", "org.adw.launcher.THEMES");
        // Package a answers two theme actions and b answers one; the expected list still names a
        // once, after the three built-in packs, followed by b.
        addThemeApp(pm, "com.pack.a", "com.gau.go.launcherex.theme");
        addThemeApp(pm, "com.pack.b", "com.gau.go.launcherex.theme");
        // The flag is set before the providers are read, and the main looper is drained so that
        // work posted on it runs first.
        FlagHelper.setValue(Preference.newIconpacks, false);
        shadowOf(Looper.getMainLooper()).idle();

        IconProviders providers = (IconProviders) GlobalAppState.INSTANCE.iconProviders;
        List<String> packs = new ArrayList<>();
        for (IconProviderInfo info : providers.getProviders(GlobalAppState.INSTANCE.getThemeManager())) {
            packs.add(info.iconPack.packageName);
        }
        assertEquals(List.of("classic", "circle", "pillow", "com.pack.a", "com.pack.b"), packs);
        assertFalse(providers.isTypeSupported(IconType.AQUA));
        assertTrue(providers.isTypeSupported(IconType.CIRCLE));
        // A built-in pack gives a factory; a pack parsed from a package that isn't installed gives
        // null rather than an exception.
        assertNotNull(providers.createIconFactory(IconPack.CIRCLE));
        assertNull(providers.createIconFactory(IconPack.parse("com.not.installed")));
        // An id with no matching type must throw IllegalArgumentException; fail() marks the test
        // failed if the call returns.
        try {
            IconType.fromId(42);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void circleMaskCutsTheIconAndLayersAloneKeepItWhole() {
        // A solid blue 96 by 96 source, so any pixel that isn't blue after the build was changed
        // by the mask or the layer.
        Bitmap icon = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.BLUE);
        IconFactory.IconBuilder builder = new IconFactory.IconBuilder(app, icon, null);
        // The test expects this mask to clear the corner at (0, 0) while the centre at (48, 48)
        // stays blue.
        IconFactory.IconBuilder.addMask(builder, R.drawable.ic_search_yandex_home_en_colored, true, 255, 0);
        Bitmap masked = builder.build().icon;
        assertEquals(Color.TRANSPARENT, masked.getPixel(0, 0));
        assertEquals(Color.BLUE, masked.getPixel(masked.getWidth() / 2, masked.getHeight() / 2));

        IconFactory.IconBuilder layered = new IconFactory.IconBuilder(app, icon, null);
        // A layer added with NaN for both floats. The corner then takes the layer's colour, while
        // the bottom-left pixel keeps the source blue, so the layer covers only part of the icon.
        layered.addLayer("icon_upon", R.drawable.search_logo_google, false, Float.NaN, Float.NaN);
        Bitmap flattened = layered.build().icon;
        assertEquals(Color.rgb(66, 133, 244), flattened.getPixel(0, 0));
        assertEquals(Color.BLUE, flattened.getPixel(0, flattened.getHeight() - 1));
    }

    @Test
    public void partnerThemesFallBackToTheirOwnColours() {
        // A wrapper that only changes the package name, so the resolver sees a partner package
        // while every resource still comes from the test app.
        ContextWrapper partner = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.yandex.launches.partner.mts";
            }
        };
        // For the partner package with 0, each named colour resolves to a fixed value. The plain
        // app with 0, and the partner with the no-argument constructor, both get 0.
        assertEquals(0xFFFCFEFF, new ThemeColorResolver(0).getThemeColor(partner, "search_dialog_bg"));
        assertEquals(0xFF000000, new ThemeColorResolver(0).getThemeColor(partner, "search_item_suggest_text"));
        assertEquals(0, new ThemeColorResolver(0).getThemeColor(app, "search_dialog_bg"));
        assertEquals(0, new ThemeColorResolver().getThemeColor(partner, "search_dialog_bg"));
    }

    @Test
    public void theChosenPackDrawsTheAllAppsIcons() {
        // One app in the news category is installed, resolvable for the launcher intent and given
        // a blue activity icon, so that it is the first row on the category page read below.
        ComponentName news = new ComponentName("n.one", "n.one.Main");
        ResolveInfo resolved = new ResolveInfo();
        resolved.activityInfo = new ActivityInfo();
        resolved.activityInfo.packageName = "n.one";
        resolved.activityInfo.name = news.getClassName();
        resolved.activityInfo.nonLocalizedLabel = "Daily";
        resolved.activityInfo.applicationInfo = new ApplicationInfo();
        resolved.activityInfo.applicationInfo.packageName = "n.one";
        resolved.activityInfo.applicationInfo.category = ApplicationInfo.CATEGORY_NEWS;
        PackageInfo installed = new PackageInfo();
        installed.packageName = "n.one";
        installed.applicationInfo = resolved.activityInfo.applicationInfo;
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(installed);
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), resolved);
        pm.addActivityIcon(news, new ColorDrawable(Color.BLUE));
        // The circle pack is applied before the launcher is built, so icons loaded during setup
        // already use it.
        IconPack.apply(IconPack.CIRCLE);

        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().visible().get();
        launcher.findViewById(R.id.all_apps_button).performClick();
        // The main looper is advanced one second so that delayed work posted by the click runs
        // before the grid is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Page 1 of the all-apps root is taken as the category grid; its first child is the row
        // for the news app.
        CategoryGrid grid = (CategoryGrid) launcher.allAppsRoot.pages.get(1);
        TextView row = (TextView) grid.list.getChildAt(0);
        // The row's start compound drawable is a FastBitmapDrawable wrapping a BitmapDrawable;
        // unwrapping both gives the bitmap the pack drew.
        Bitmap icon = ((BitmapDrawable) ((FastBitmapDrawable) row.getCompoundDrawablesRelative()[0]).drawable).getBitmap();

        // The circle pack keeps the blue icon inside its circle.
        assertEquals(Color.TRANSPARENT, icon.getPixel(0, 0));
        assertEquals(Color.BLUE, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
    }
}
