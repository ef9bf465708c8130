/*
 * On each activity change, decides whether a newly shown activity of the marker type should be
 * finished, based on the launcher's flags and the previous activity. It also records on the
 * launcher whether image search was just left, for the next transition.
 */
package app.adapters;

import android.app.Activity;

import com.android.launcher3.Launcher;
import com.yandex.imagesearch.ImageSearchActivity;
import com.yandex.launches.alice.AliceAccountManagerLauncherActivity;

import assistant.AliceActivityMarker;
import app.guard.LauncherGuard;
import lifecycle.ActivityTransitionListener;
import utils.Logger;

public final class LauncherActivityListener implements ActivityTransitionListener
{
	public final Launcher launcher;
	public LauncherActivityListener(Launcher launcher) { this.launcher = launcher; }
	
	@Override public final void onActivityTransition(Activity current, Activity prev) 
	{
        boolean isNotAliceAccountManagerLauncherActivity;
        Logger logger = Launcher.LOGGER;
        LauncherGuard.getInstance(launcher.getApplicationContext());
		if (prev == null) 
		{
			// With no previous activity this is false whenever the current activity is of the
			// marker type, so no activity is finished in that case.
			isNotAliceAccountManagerLauncherActivity = !AliceAccountManagerLauncherActivity.class.isAssignableFrom(current.getClass()) && !AliceActivityMarker.class.isAssignableFrom(current.getClass());
		} else 
		{
			Class<ImageSearchActivity> imageSearchActivity = ImageSearchActivity.class;
            Class<?> prevActivityClass = prev.getClass();
            // Excludes transitions coming back from image search or from the account-manager
            // activity.
            isNotAliceAccountManagerLauncherActivity = !imageSearchActivity.isAssignableFrom(prevActivityClass) && !AliceAccountManagerLauncherActivity.class.isAssignableFrom(prevActivityClass);
		}
        // Finishes the current activity only when image search was not recently open, the launcher
        // flag is set, the current activity has the marker type, and the previous one passes the
        // check above.
        boolean isAlice = !launcher.imageSearchWasOpen && launcher.aliceActivityOpened && AliceActivityMarker.class.isAssignableFrom(current.getClass()) && isNotAliceAccountManagerLauncherActivity;
        if (isAlice)
		{
            current.finish();
            launcher.aliceActivityOpened = false;
        }

        // Leaving image search sets the flag; the next check clears it again when the new activity
        // is itself image search.
        if ((prev != null) && ImageSearchActivity.class.isAssignableFrom(prev.getClass())) {
            launcher.imageSearchWasOpen = true;
        }

        if (ImageSearchActivity.class.isAssignableFrom(current.getClass())) {
            launcher.imageSearchWasOpen = false;
        }
	}
}
