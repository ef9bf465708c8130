package app.allapps.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.yandex.launches.allapps.MainPage;

public class HideOnAnimationEndListener extends AnimatorListenerAdapter {

    public final MainPage page;

    public HideOnAnimationEndListener(MainPage mainPage) {
        this.page = mainPage;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The overlay leaves layout once the animation ends. This also happens after a cancel,
        // because onAnimationEnd follows onAnimationCancel.
        this.page.overlay.setVisibility(View.GONE);
    }
}
