/*
 * Runnable holding four steps picked by n: ending a transition-effect preview, starting a fade,
 * refitting a squeezed search root to its content, and saving the backup button's default
 * background. Each case casts the target to its own type.
 */
package androidx.core.app;

import com.yandex.launches.search.SearchRootView;

import app.settings.PassportBackupSettings;

import utils.FadeAnimator;

/**
 * The app's merged task (not a library class): run() does the step of case n on the target, which
 * must be of the type that case casts to.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int n;

    public a_2(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 5: {
                // The page switch that previewed the chosen effect ended.
                ((effects.TransitionEffects) target).setActive(false);
                break;
            }
            case 14: {
                // Posted once the screen's view is laid out: its fade-in starts.
                ((FadeAnimator) target).start();
                break;
            }
            case 18: {
                // Posted when the search's suggest blocks were shown again: a squeezed root fits
                // its background to the new content.
                ((SearchRootView) target).widthSqueezer.update();
                break;
            }
            case 21: {
                // Posted once the account page's view is attached: the backup button's own
                // background is kept, so setBackupEnabled can put it back after a message.
                PassportBackupSettings settings = (PassportBackupSettings) target;
                // This is read after attach, so it holds the background the layout gave the
                // button. It must run before setBackupEnabled swaps in a message background, or
                // that background is what gets saved.
                settings.defaultBackground = settings.backupButton.getBackground();
                break;
            }
        }
    }
}
