/*
 * Show listener for the About screen logo: as the grow animation starts, it runs the logo's intro
 * animation if no rotation animator exists yet, then starts the rotation animator through
 * AnimUtils.startSafely.
 */
package app.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.yandex.launches.common.util.AnimUtils;
import com.yandex.launches.viewlib.LauncherLogoView;

public class LogoShowAnimationListener extends AnimatorListenerAdapter {

    public final AboutSettings owner;

    public LogoShowAnimationListener(AboutSettings owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        final LauncherLogoView logoView = owner.logoView;
        if (logoView.rotationAnimator == null) {
            logoView.startIntroAnimation(null /* callback */);
        }
        AnimUtils.startSafely(logoView.rotationAnimator);
    }
}
