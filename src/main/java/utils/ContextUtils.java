/*
 * Gathers static checks on the device, configuration and install: screen size, memory class and
 * low-RAM status, first run, service presence, layout direction and night mode, plus three
 * volatile start-up switches read through getters. Only getDeviceClass needs the singleton
 * instance; everything else is static.
 */
package utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;

import com.yandex.yphone.lib.cards.ui.manager.ContextCardsUiDataManager;

/** Facts about the device and the install. */
public final class ContextUtils {
    public static final Logger logger = new Logger("ContextUtils");
    public static final ContextUtils instance = new ContextUtils();
    /** Wide (scrolling) wallpapers are offered where the system keeps separate home and lock wallpapers. */
    public static final boolean WIDE_SUPPORTED = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;

    private ContextUtils() {}

    public static boolean isViewAttached(View view) {
        // A null view counts as not attached.
        return view != null && view.isAttachedToWindow();
    }

    /** A screen at least 600dp wide at its narrowest is a tablet. */
    public static boolean isTablet() {
        // Uses the system resources rather than a context's, so no context is needed.
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Whether the system's cards services are present. */
    public static boolean isServicesAvailable() {
        return ContextCardsUiDataManager.isServiceAvailable();
    }

    /** True while the app was never updated since it was installed. */
    public static boolean isFirstRun(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Equal install and update times mean no update has been installed; a missing package
            // counts as not first run.
            return info.firstInstallTime == info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 0 for a device with little memory for the app, 1 for some, 2 for plenty. */
    public int getDeviceClass(Context context) {
        int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // Memory class is in megabytes: 192 gives 1, 512 gives 2, 96 gives 0.
        return memoryClass >= 256 ? 2 : memoryClass >= 128 ? 1 : 0;
    }

    /** Whether the voice assistant's service, which voice activation wakes, is in the app. */
    public static boolean isAvailable(Context context) {
        // Resolving an explicit intent for the service class tells whether the manifest declares
        // it; null means it is absent.
        return context.getPackageManager().resolveService(new android.content.Intent(context,
                com.yandex.assistanu.core.sdk.SecondaryVoiceInteractionService.class), 0) != null;
    }

    /** A low-memory device gets the lighter features only. */
    public static boolean isRestrictedDevice(Context context) {
        // Defers to ActivityManager.isLowRamDevice, a system flag rather than a measure of free
        // memory.
        return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).isLowRamDevice();
    }

    /** Opens the store page of the package. */
    public static void openPlayMarket(Context context, String packageName) {
        // Without an app to handle the store's URI scheme, startActivity throws
        // ActivityNotFoundException; NEW_TASK lets a non-activity context start it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Set at start-up when the heavy views should wait for their first use: they then initialize
     * on demand instead of right after inflation.
     */
    public static volatile boolean delayInit;

    public static boolean shouldDelayInit() {
        // The flag is volatile, so a value set at start-up on another thread is seen here.
        return delayInit;
    }

    /** Set where the workspace keeps its state under the settings panel instead of being re-applied. */
    public static volatile boolean keepWorkspaceState;

    public static boolean keepsWorkspaceState() {
        return keepWorkspaceState;
    }

    /** Set where the voice assistant has its own settings screen rather than a settings page. */
    public static volatile boolean separateAliceSettings;

    public static boolean usesSeparateAliceSettings() {
        return separateAliceSettings;
    }

    /** Whether the layout runs right to left. */
    public static boolean isRtl(Context context) {
        // Takes the direction from the context's configuration, which may differ from the
        // system's.
        return context.getResources().getConfiguration().getLayoutDirection() == android.view.View.LAYOUT_DIRECTION_RTL;
    }

    /** Whether the system is in night (dark) mode. */
    public static boolean isDarkTheme(Context context) {
        // Masks uiMode down to the night bits; NIGHT_UNDEFINED and NIGHT_NO both give false.
        int nightMode = context.getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }
}
