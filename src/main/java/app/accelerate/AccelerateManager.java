/*
 * Frees memory by asking the system to kill other apps' background processes, and measures free
 * memory as a percent before and after. boost() reads the percent, walks the running processes,
 * asks to kill the packages of each process at service importance or lower, skipping the app's own
 * package, then reads the percent again and logs the client.
 */
package app.accelerate;

import android.app.ActivityManager;
import android.content.Context;

import android.util.Log;
import utils.Logger;

/** Frees memory for a named client. */
public class AccelerateManager {
    public final Context context;
    public final String client;

    public AccelerateManager(Context context, String client) {
        this.context = context;
        this.client = client;
    }

    /**
     * Kills the running background apps other than this one and returns the percent of memory
     * free before and after, as {before, after} (a boost raises it, e.g. 40 to 75).
     */
    public int[] boost() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int before = freePercent(am);
        java.util.List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // The process list can be null; then nothing is killed, and before and after come from two
        // plain reads.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Larger importance values mean less important processes, so anything more
                // important than a service, such as a foreground or visible process, is left
                // alone.
                if (process.importance < ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
                    continue;
                }
                for (String packageName : process.pkgList) {
                    // A process can carry several packages; only the app's own is skipped, and the
                    // others in the same process still get the call.
                    if (!packageName.equals(context.getPackageName())) {
                        // Kills only background processes of that package, and needs the
                        // KILL_BACKGROUND_PROCESSES permission.
                        am.killBackgroundProcesses(packageName);
                    }
                }
            }
        }
        int after = freePercent(am);
        Logger.log(Log.DEBUG, "AccelerateManager", "boost for %s", client, null);
        return new int[] {before, after};
    }

    private static int freePercent(ActivityManager am) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // The math runs in long with 100 multiplied first, so precision is kept until the final
        // truncation. For example, 3 GiB free of 8 GiB gives 37; a zero total gives 0.
        return info.totalMem > 0 ? (int) (100 * info.availMem / info.totalMem) : 0;
    }
}
