/*
 * Callback contract between the launcher and a screen that opens over it, covering visibility,
 * lifecycle, memory trimming, data loading, back handling and the animators for showing and
 * hiding.
 */
package transition;

import android.animation.AnimatorSet;
import android.view.View;

import java.util.ArrayList;

/** A screen that opens over the launcher with a transition: what the launcher tells it and asks of it. */
public interface WeatherTransitionHost {
    void onVisibilityChanged(boolean visible, int transitTime);

    boolean isLocked();

    boolean isAnimating();

    void onOpened();

    void onClosed();

    void destroy();

    void onConfigChanged();

    boolean isInteractive();

    void onTrimMemory(int level);

    void onLoad();

    void onPrepare();

    void onReset();

    /**
     * TransitionListener calls this with animate false and immediate true when a closing animation
     * ends.
     */
    void onHide(boolean animate, boolean immediate);

    void onDataReady();

    /** True when the screen is to close. */
    boolean onBackPressed(boolean longPress);

    void onRefresh();

    View getView();

    void createHideAnimators(AnimatorSet exit);

    void createShowAnimators(AnimatorSet exit, ArrayList<View> viewsToEnter);
}
