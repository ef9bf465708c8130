/*
 * Finds browsers by asking the package manager which activities resolve a browsable VIEW intent
 * for a scheme. getBrowsers runs that query for plain web addresses and, when asked, a second one
 * for the search app's scheme. It matches the two result sets by package name and builds a
 * deduplicated list.
 */
package qn;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import utils.Logger;

/** The installed apps that open web addresses. */
public final class Browsers {
    public static final Logger logger = new Logger("Browsers");

    private Browsers() {}

    /** A browser by package; one that also opens the search app's scheme supports seamless search. */
    public static class Browser {
        public final String packageName;
        public final boolean supportsSeamless;

        public Browser(String packageName, boolean supportsSeamless) {
            this.packageName = packageName;
            this.supportsSeamless = supportsSeamless;
        }

        @Override
        public boolean equals(Object o) {
            // Equality and hash use the package name only. Two handlers from one package therefore
            // compare equal, and contains drops the second whatever its seamless flag.
            return o instanceof Browser && Objects.equals(packageName, ((Browser) o).packageName);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(packageName);
        }
    }

    /** The activities that open addresses of the scheme ("http://", "ya-search-app-open://"). */
    public static List<ResolveInfo> queryHandlers(Context context, String scheme) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme)).addCategory(Intent.CATEGORY_BROWSABLE);
        // MATCH_DEFAULT_ONLY limits the results to activities that accept the default category, as
        // an implicit startActivity would.
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }

    public static ResolveInfo findByPackage(List<ResolveInfo> handlers, String packageName) {
        for (ResolveInfo info : handlers) {
            // Entries without activityInfo are skipped, and null comes back when no entry has the
            // package.
            if (info.activityInfo != null && info.activityInfo.packageName.equals(packageName)) {
                return info;
            }
        }
        return null;
    }

    /** Each web browser once, in the package manager's order; withSeamless marks those that open the search app's scheme too. */
    public static ArrayList<Browser> getBrowsers(Context context, boolean withSeamless, boolean includeSelf) {
        // Without withSeamless the lookup list is empty, so every supportsSeamless is false.
        List<ResolveInfo> seamless = withSeamless ? queryHandlers(context, "ya-search-app-open://") : new ArrayList<>();
        ArrayList<Browser> browsers = new ArrayList<>();
        for (ResolveInfo info : queryHandlers(context, "http://")) {
            String packageName = info.activityInfo.packageName;
            Browser browser = new Browser(packageName, findByPackage(seamless, packageName) != null);
            // Worked example: http handlers from packages A, A and this app, with includeSelf
            // false, yield a single browser A.
            if ((includeSelf || !packageName.equals(context.getPackageName())) && !browsers.contains(browser)) {
                browsers.add(browser);
            }
        }
        return browsers;
    }
}
