/*
 * Logo view made of three stacked, centred image layers built in onFinishInflate; the third
 * switches to a search-app variant when a preference flag is on and the search app is available.
 * The first two layers are kept in fields so startIntroAnimation can spin them back to zero and
 * setAnimRotation can set their angle. Both methods need onFinishInflate to have run, since the
 * fields stay null until then.
 */
package com.yandex.launches.viewlib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.yandex.launches.R;
import com.yandex.launches.common.util.AnimUtils;

import qn.SearchAppHelper;

import app.prefs.Preference;
import app.prefs.FlagHelper;

public class LauncherLogoView extends FrameLayout {

    public AppCompatImageView firstLayer;

    public AppCompatImageView secondLayer;

    public AnimatorSet rotationAnimator;

    public LauncherLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startIntroAnimation(Animator.AnimatorListener listener) {
        final float initialValue = 0;
        final DecelerateInterpolator interpolator = new DecelerateInterpolator(1.75f);

        // The set is built and stored here but is not started by this method.
        rotationAnimator = new AnimatorSet();
        // Both layers start wound back and turn to 0 together: the first covers 920 degrees, about
        // 2.56 turns, and the second 450, 1.25 turns, so the first spins faster over the same
        // span.
        firstLayer.setRotation(initialValue - 920f);
        secondLayer.setRotation(initialValue - 450f);

        ObjectAnimator firstRotation = ObjectAnimator.ofFloat(firstLayer, "rotation", initialValue);
        AnimUtils.setupAnimator(firstRotation, 0L, 3000L, interpolator);
        ObjectAnimator secondRotation = ObjectAnimator.ofFloat(secondLayer, "rotation", initialValue);
        AnimUtils.setupAnimator(secondRotation, 0L, 3000L, interpolator);
        rotationAnimator.playTogether(firstRotation, secondRotation);

        rotationAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This listener is added before the caller's, so the field is already null when
                // that listener's onAnimationEnd runs.
                rotationAnimator = null;
            }
        });

        if(listener!=null) {
            rotationAnimator.addListener(listener);
        }
    }

    public final void addLogoLayer(ImageView view,int index) {
        addView(view);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        final FrameLayout.LayoutParams lp = (LayoutParams) view.getLayoutParams();
        // Overrides the default params from addView so each layer keeps its own size and sits
        // centred over the others.
        lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;

        final boolean isSearchAppLogoEnabled = FlagHelper.isEnabled(Preference.introSearchAppLogoEnabled);
        final boolean isSearchAppAvailable = SearchAppHelper.isSearchAppAvailable(getContext());

        int drawableRes = 0;
        switch (index) {
            case 0:
                drawableRes = R.drawable.launcher_logo_layer_0;
                break;
            case 1:
                drawableRes = R.drawable.launcher_logo_layer_1;
                break;
            case 2:
                // Index 2 picks the search-app drawable only when both the flag and the app check
                // are true; indexes other than 0 to 2 keep drawableRes at 0.
                drawableRes = isSearchAppLogoEnabled && isSearchAppAvailable ?
                        R.drawable.launcher_logo_layer_2_searchapp :
                        R.drawable.launcher_logo_layer_2;
                break;
        }
        view.setImageResource(drawableRes);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        firstLayer = new AppCompatImageView(getContext(), null);
        addLogoLayer(firstLayer, 0);

        secondLayer = new AppCompatImageView(getContext(), null);
        addLogoLayer(secondLayer, 1);

        AppCompatImageView thirdLayer = new AppCompatImageView(getContext(), null);
        addLogoLayer(thirdLayer, 2);
    }

    public void setAnimRotation(float degree) {
        firstLayer.setRotation(degree);
        secondLayer.setRotation(degree);
    }

}
