/*
 * Sets the window's status and navigation bar colours, either at once or through an animator that
 * fades only the bar's alpha from its current value. The two setters share animateBarAlpha, which
 * picks the bar by the STATUS_BAR or NAVIGATION_BAR constant.
 */
package themes;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import utils.Logger;

/** Colours of the window's status bar and navigation bar. */
public final class SystemBars {

    public static final Logger logger = new Logger("SystemBars");

    /** The bars animateBarAlpha can change. */
    public static final int STATUS_BAR = 1;
    public static final int NAVIGATION_BAR = 2;

    private SystemBars() {}

    public static void setStatusBarColor(Window window, int color, boolean animate) {
        if (animate) {
            // Animated, only the alpha of color is used; the bar keeps its present red, green and
            // blue.
            animateBarAlpha(window, STATUS_BAR, Color.alpha(color)).start();
        } else {
            window.setStatusBarColor(color);
        }
    }

    public static void setNavigationBarColor(Window window, int color, boolean animate) {
        if (animate) {
            animateBarAlpha(window, NAVIGATION_BAR, Color.alpha(color)).start();
        } else {
            window.setNavigationBarColor(color);
        }
    }

    /** An animator taking the bar's colour from its alpha to the given alpha (0..255). */
    public static Animator animateBarAlpha(Window window, int bar, int alpha) {
        // Any bar value other than STATUS_BAR selects the navigation bar.
        final int from = bar == STATUS_BAR ? window.getStatusBarColor() : window.getNavigationBarColor();
        final ValueAnimator animator = ValueAnimator.ofInt(Color.alpha(from), alpha);
        animator.addUpdateListener(a -> {
            // Keeps from's RGB and puts the animated alpha in the top byte: from 0x80112233
            // animated to 255 gives 0xFF112233.
            final int color = (from & 0x00FFFFFF) | ((int) a.getAnimatedValue() << 24);
            if (bar == STATUS_BAR) {
                window.setStatusBarColor(color);
            } else {
                window.setNavigationBarColor(color);
            }
        });
        return animator;
    }

    /** Asks the system UI to lay out the bars again after a flag change. */
    public static void refreshSystemUi(View decorView) {
        decorView.requestApplyInsets();
    }
}
