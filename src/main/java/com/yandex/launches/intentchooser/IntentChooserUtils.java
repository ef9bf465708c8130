/*
 * Static helpers for the home screen role: list the installed launcher packages, find the default
 * one and open the system's home settings to change it. The default comes from resolving the HOME
 * intent with MATCH_DEFAULT_ONLY. A result from the system "android" package, the resolver
 * chooser, counts as no default. chooserActive is set when the settings screen opens; this class
 * only ever sets it.
 */
package com.yandex.launches.intentchooser;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/** The default-home chooser. */
public final class IntentChooserUtils {
    /** Set while the chooser is shown. */
    public static volatile boolean chooserActive;

    private IntentChooserUtils() {}

    public static boolean isChooserActive(Context context) {
        return chooserActive;
    }

    /** The packages of the installed home screens; includeSelf keeps this app among them. */
    public static List<String> getLauncherPackages(Context context, boolean includeSelf) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        List<String> packages = new ArrayList<>();
        // Flag 0 lists every HOME activity, not only the default ones.
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(home, 0)) {
            String packageName = info.activityInfo.packageName;
            // A package with several HOME activities is listed once, in the order the package
            // manager returns them.
            if ((includeSelf || !packageName.equals(context.getPackageName())) && !packages.contains(packageName)) {
                packages.add(packageName);
            }
        }
        return packages;
    }

    /** The package of the default home screen, or null when no default is set. */
    public static String getHomePackage(Context context) {
        ResolveInfo info = resolveDefaultHome(context);
        return info != null ? info.activityInfo.packageName : null;
    }

    /** The label of the default home screen, or null when no default is set. */
    public static String getDefaultLauncherName(Context context) {
        ResolveInfo info = resolveDefaultHome(context);
        // String.valueOf turns the CharSequence label into a String.
        return info != null ? String.valueOf(info.loadLabel(context.getPackageManager())) : null;
    }

    /** Whether this launcher is the default home screen. */
    public static boolean isSelfDefaultHome(Context context) {
        // Calling equals on this app's own package name handles a null home package and gives
        // false.
        return context.getPackageName().equals(getHomePackage(context));
    }

    /** The home screen last picked in the chooser, or null when none was. */
    public static String getLastChosenHome(Context context) {
        // Read from a private preferences file; this class only reads the key.
        return context.getSharedPreferences("com.android.launcher3.prefs", Context.MODE_PRIVATE).getString("last_chosen_home", null);
    }

    public static boolean hasPreferredHome(Context context) {
        return resolveDefaultHome(context) != null;
    }

    /** The system's choice of the default home screen. */
    public static void showDefaultLauncherChooser(com.android.launcher3.Launcher launcher) {
        // The flag is set before the activity starts. ACTION_HOME_SETTINGS opens the system screen
        // for choosing the default home app.
        chooserActive = true;
        launcher.startActivity(new Intent(android.provider.Settings.ACTION_HOME_SETTINGS));
    }

    /** The home activity the system starts without asking; the chooser ("android") means none is set. */
    private static ResolveInfo resolveDefaultHome(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        // With no default set, the system resolves HOME to its chooser, whose package is
        // "android". That case and a missing activity both return null.
        if (info == null || info.activityInfo == null || "android".equals(info.activityInfo.packageName)) {
            return null;
        }
        return info;
    }
}
