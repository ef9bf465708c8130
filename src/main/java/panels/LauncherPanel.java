/*
 * Contract for a panel hosted over the home screen. It supplies its own view and contributes
 * animators to shared show and hide sets. It receives the launcher's pause, destroy, memory-trim
 * and back-press events. It also handles the settings hooks around showing, hiding, blocking and
 * availability.
 */
package panels;

import android.animation.AnimatorSet;
import android.view.View;

import java.util.ArrayList;

/** A panel the launcher shows over its home screen, such as the settings. */
public interface LauncherPanel {

    View getView();

    void addShowAnimations(AnimatorSet animation, ArrayList<View> layerViews);

    void addHideAnimations(AnimatorSet animation);

    void onWorkspaceStateChanged(boolean workspaceLoading, int elapsedTimeFromResume);

    void closeSettings();

    boolean onBackPressed();

    void onSettingsPreShow();

    void onSettingsPostHide();

    boolean isSettingsBlocking();

    boolean isSettingsAvailable();

    void onSettingsVisibilityChanged(boolean instant, boolean show);

    void openMainSettings();

    void trackSettingsClosed();

    void onLauncherPause();

    void onLauncherDestroy();

    void onTrimMemory(int level);

    void destroy();
}
