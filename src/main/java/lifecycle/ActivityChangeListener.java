/*
 * A single callback pairs the activity that left with the one now shown.
 */
package lifecycle;

import android.app.Activity;

/** Told when the shown activity changes; either may be null. */
public interface ActivityChangeListener {
    void onActivityChanged(Activity closedActivity, Activity activity);
}
