/*
 * Shows the launcher workspace as soon as the animation starts, then removes every listener from
 * that animator, so later callbacks reach neither this listener nor any other.
 */
package app.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.settings.EffectsSettings;

public class SettingsAnimationListener extends AnimatorListenerAdapter {

    public final EffectsSettings settings;

    public SettingsAnimationListener(EffectsSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        settings.launcher.setWorkspaceVisible(true);

        animation.removeAllListeners();
    }
}
