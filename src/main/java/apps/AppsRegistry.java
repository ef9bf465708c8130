package apps;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.android.launcher3.a_2;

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

    public List<a_2> getApps() {
        PackageManager packageManager = context.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<a_2> apps = new ArrayList<>();
        for (ResolveInfo info : packageManager.queryIntentActivities(main, 0)) {
            ActivityInfo activity = info.activityInfo;
            apps.add(new a_2(new ComponentName(activity.packageName, activity.name), info.loadLabel(packageManager)));
        }
        return apps;
    }

    /**
     * The app of the component, given as ComponentName.toShortString() ("{pkg/cls}"); when no app
     * has it, the app whose label is the title. Null when neither matches.
     */
    public a_2 findApp(String shortComponent, String title) {
        a_2 byTitle = null;
        for (a_2 app : getApps()) {
            if (app.y.toShortString().equals(shortComponent)) {
                return app;
            }
            if (byTitle == null && title != null && app.k() != null && title.contentEquals(app.k())) {
                byTitle = app;
            }
        }
        return byTitle;
    }

    /**
     * Apps whose label holds the query, at most max: labels starting with it first, then the ones
     * launched more often, then by label.
     */
    public List<a_2> search(String query, int max) {
        final String lower = query.trim().toLowerCase(Locale.ROOT);
        List<a_2> found = new ArrayList<>();
        if (lower.isEmpty()) {
            return found;
        }
        for (a_2 app : getApps()) {
            if (label(app).contains(lower)) {
                found.add(app);
            }
        }
        found.sort((first, second) -> {
            boolean firstStarts = label(first).startsWith(lower);
            boolean secondStarts = label(second).startsWith(lower);
            if (firstStarts != secondStarts) {
                return firstStarts ? -1 : 1;
            }
            int byLaunches = Integer.compare(getLaunchCount(second.y), getLaunchCount(first.y));
            return byLaunches != 0 ? byLaunches : label(first).compareTo(label(second));
        });
        return found.size() > max ? new ArrayList<>(found.subList(0, max)) : found;
    }

    public static String label(a_2 app) {
        return app.k() == null ? "" : app.k().toString().toLowerCase(Locale.ROOT);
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
