/*
 * Holds the Alice tutorial's themed frame, whose child views are looked up by id only once
 * inflation finishes. A text set before then is parked in pendingTextResId and applied from
 * onFinishInflate, so setText may be called at any time after construction. applyTheme sets the
 * background, adds elevation for elevated theme types and queues a b0_2 runnable on the view. The
 * static keyframe tables are shared by all instances.
 */
package com.yandex.launches.tutorials;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.room.b0_2;

import com.yandex.launches.R;
import com.yandex.launches.themes.views.ThemeFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;

import animation.Keyframes;

import app.theme.Theme;
import theming.ThemeStyles;
import themes.ThemeHelper;

import utils.ContextUtils;

public class AliceTutorialView extends ThemeFrameLayout {

    /**
     * Two segments joined at 0.7; the values run 0 to 1.02 and then 1.02 back to 1, overshooting
     * before they settle.
     */
    public static final Keyframes SCALE_KEYFRAMES = new Keyframes(new ArrayList<>(Arrays.asList(
            new Keyframes.Keyframe(0f, 0.7f, 0f, 1.02f),
            new Keyframes.Keyframe(0.7f, 1f, 1.02f, 1f)
    )));

    public static final Keyframes ALPHA_KEYFRAMES = new Keyframes(new ArrayList<>(Arrays.asList(
            new Keyframes.Keyframe(0f, 0.5f, 0f, 0f),
            new Keyframes.Keyframe(0.5f, 1f, 0f, 1f)
    )));

    public static final Keyframes REVEAL_KEYFRAMES = new Keyframes(new ArrayList<>(Arrays.asList(
            new Keyframes.Keyframe(0f, 0.5f, 0f, 1f),
            new Keyframes.Keyframe(0.5f, 1f, 1f, 1f)
    )));

    public TextView tutorialTextView;
    public View logoStub;
    public View animationLayout;
    public View tutorialImage;
    /**
     * -1 means no text is waiting; any other value is a string resource id that setText received
     * before tutorialTextView existed.
     */
    public int pendingTextResId = -1;
    public boolean useDarkTheme;
    public boolean tutorialShown;

    public AliceTutorialView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Read once at construction; a later change of the context's theme does not update it.
        useDarkTheme = ContextUtils.isDarkTheme(getContext());
    }

    @Override
    public void applyTheme(Theme theme) {
        ThemeHelper.applyBackground(theme, themeKey, this);
        // Elevation is only raised here; a non-elevated theme leaves whatever elevation the view
        // already had.
        if (ThemeStyles.isElevated(ThemeHelper.getThemeInfo(theme).descriptor.getType())) {
            setElevation(getResources().getDimensionPixelSize(R.dimen.searchbar_elevation));
        }
        // post defers the runnable to a later turn of the UI thread's message queue, after the
        // theme calls above.
        post(new b0_2(this, 23));
    }

    public int getTutorialWidth() {
        // Valid only after a measure pass; before one it returns 0.
        return animationLayout.getMeasuredWidth();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        tutorialTextView = findViewById(R.id.tutorial_text);
        logoStub = findViewById(R.id.logo_stub);
        animationLayout = findViewById(R.id.animation_layout);
        tutorialImage = findViewById(R.id.tutorial_image);

        // Replays text requested before inflation and clears the marker so it is not applied
        // again.
        if (pendingTextResId != -1){
            setText(pendingTextResId);
            pendingTextResId = -1;
        }
    }

    public void setIsTutorialShown(boolean isTutorialShown) {
        tutorialShown = isTutorialShown;
    }

    public void setText(int resId){
        // tutorialTextView is null until onFinishInflate runs, so the id is stored and applied
        // there.
        if (tutorialTextView == null) {
            pendingTextResId = resId;
            return;
        }

        tutorialTextView.setText(resId);
        // A new string can change the text's size, so layout is requested as well as a redraw.
        requestLayout();
        invalidate();
    }
}
