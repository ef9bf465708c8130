/*
 * Lists launcher activities by querying the package manager afresh on every call, with no cache,
 * and builds lookup and search on that list. findApp matches a component string first and a label
 * second. search filters labels without regard to case and ranks them with in-memory launch
 * counts, which trackLaunch raises and getLaunchCount reads under the object's lock. The counts
 * start empty and live only in this object.
 */
package apps;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.android.launcher3.InstalledApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The launchable apps of the device, read from the package manager on each call, and how often
 * each was launched from the launcher since start.
 */
public class AppsRegistry {
    public final Context context;
    public final Map<ComponentName, Integer> launchCounts = new HashMap<>();

    public AppsRegistry(Context context) {
        this.context = context;
    }

    public List<InstalledApp> getApps() {
        PackageManager packageManager = context.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<InstalledApp> apps = new ArrayList<>();
        // Every activity answering MAIN with the LAUNCHER category becomes one app, so a package
        // with two launcher activities gives two entries.
        for (ResolveInfo info : packageManager.queryIntentActivities(main, 0)) {
            ActivityInfo activity = info.activityInfo;
            apps.add(new InstalledApp(new ComponentName(activity.packageName, activity.name), info.loadLabel(packageManager)));
        }
        return apps;
    }

    /**
     * The app of the component, given as ComponentName.toShortString() ("{pkg/cls}"); when no app
     * has it, the app whose label is the title. Null when neither matches.
     */
    public InstalledApp findApp(String shortComponent, String title) {
        InstalledApp byTitle = null;
        for (InstalledApp app : getApps()) {
            // A component match returns at once, even after a title match was seen; of several
            // title matches, the first in package manager order wins.
            if (app.component.toShortString().equals(shortComponent)) {
                return app;
            }
            if (byTitle == null && title != null && app.getTitle() != null && title.contentEquals(app.getTitle())) {
                byTitle = app;
            }
        }
        return byTitle;
    }

    /**
     * Apps whose label holds the query, at most max: labels starting with it first, then the ones
     * launched more often, then by label.
     */
    public List<InstalledApp> search(String query, int max) {
        // Trimmed and lower-cased with the root locale, like label, so a whitespace-only query
        // gives an empty list and matching doesn't depend on the device locale.
        final String lower = query.trim().toLowerCase(Locale.ROOT);
        List<InstalledApp> found = new ArrayList<>();
        if (lower.isEmpty()) {
            return found;
        }
        for (InstalledApp app : getApps()) {
            if (label(app).contains(lower)) {
                found.add(app);
            }
        }
        // For query "ma" with Mail launched 5 times, Maps 3 and Gmail 10: Mail and Maps start with
        // it and come first, ordered by launches, then Gmail.
        found.sort((first, second) -> {
            boolean firstStarts = label(first).startsWith(lower);
            boolean secondStarts = label(second).startsWith(lower);
            if (firstStarts != secondStarts) {
                return firstStarts ? -1 : 1;
            }
            int byLaunches = Integer.compare(getLaunchCount(second.component), getLaunchCount(first.component));
            return byLaunches != 0 ? byLaunches : label(first).compareTo(label(second));
        });
        // Copies the first max results; max must not be negative.
        return found.size() > max ? new ArrayList<>(found.subList(0, max)) : found;
    }

    public static String label(InstalledApp app) {
        // A missing title gives an empty label, which never holds a non-empty query.
        return app.getTitle() == null ? "" : app.getTitle().toString().toLowerCase(Locale.ROOT);
    }

    public synchronized void trackLaunch(ComponentName component) {
        Integer count = launchCounts.get(component);
        launchCounts.put(component, count == null ? 1 : count + 1);
    }

    public synchronized int getLaunchCount(ComponentName component) {
        Integer count = launchCounts.get(component);
        return count == null ? 0 : count;
    }
}
