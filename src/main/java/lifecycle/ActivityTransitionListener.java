/*
 * The new front activity comes first and the one it replaced second, which is the reverse of
 * ActivityChangeListener's order.
 */
package lifecycle;

import android.app.Activity;

/** Told when another of the app's activities comes in front: current, and prev (null at first). */
public interface ActivityTransitionListener {
    void onActivityTransition(Activity current, Activity prev);
}
