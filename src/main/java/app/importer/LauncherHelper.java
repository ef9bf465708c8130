/*
 * Builds a LauncherInfo for another installed launcher from its package name and its already-read
 * database content. It indexes the content's items by intent string and reads the package's
 * version from the package manager. When no provider authority is passed in, it picks one from the
 * providers the package declares. A package that is not installed still yields an info, with a
 * null version and the provider fields as passed.
 */
package app.importer;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import app.setup.DatabaseContent;
import app.setup.LauncherInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Facts about other launchers and their content. */
public final class LauncherHelper {

    private LauncherHelper() {}

    /**
     * The launcher of the package, with its prepared content. The provider is the given one, or
     * else the package's first provider whose authority names its settings (launcher3's
     * "<package>.settings").
     */
    public static LauncherInfo loadLauncherInfo(Context context, DatabaseContent content, String packageName, String providerName, String providerAuthority) {
        LauncherInfo info = new LauncherInfo();
        info.packageName = packageName;
        info.providerName = providerName;
        info.providerAuthority = providerAuthority;
        info.content = content;
        // The index is built before the package lookup, so it is present even when the package is
        // missing.
        info.index = buildIndex(content.items);
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PROVIDERS);
            info.version = packageInfo.versionName;
            if (providerAuthority == null && packageInfo.providers != null) {
                for (ProviderInfo provider : packageInfo.providers) {
                    // The first provider in declared order whose authority ends in ".settings"
                    // wins; an authority passed by the caller is never replaced.
                    if (provider.authority != null && provider.authority.endsWith(".settings")) {
                        info.providerName = provider.name;
                        info.providerAuthority = provider.authority;
                        break;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            info.version = null;
        }
        return info;
    }

    /** Items by their intent; items without one are left out. */
    public static Map<String, ContentValues> buildIndex(List<ContentValues> items) {
        Map<String, ContentValues> index = new HashMap<>();
        for (ContentValues item : items) {
            String intent = item.getAsString("intent");
            if (intent != null) {
                // Items that share an intent string keep only the last one seen.
                index.put(intent, item);
            }
        }
        return index;
    }
}
