/*
 * Hide listener for the About screen logo: when the shrink animation ends, it cancels the logo's
 * rotation animator if one exists and is still running.
 */
package app.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.yandex.launches.viewlib.LauncherLogoView;

public class LogoHideAnimationListener extends AnimatorListenerAdapter {

    public final AboutSettings owner;

    public LogoHideAnimationListener(AboutSettings owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        final LauncherLogoView logoView = owner.logoView;
        if (logoView.rotationAnimator != null && logoView.rotationAnimator.isRunning()) {
            logoView.rotationAnimator.cancel();
        }
    }
}
