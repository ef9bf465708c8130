/*
 * Runs the fade between the settings list and a page, and holds the state that ties them. A caller
 * sets page and pendingOpen, with pressedItem and animateContent as needed; startOpen then fades
 * the list out and, optionally, the page in. startClose does the reverse and fades the background
 * back to the alpha saved by setBackgroundAlpha. reset cancels either one and shows the list at
 * once, and isTransitioning covers both the wait for startOpen and the running animation.
 */
package com.yandex.launches.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.yandex.launches.settings.main_settings.SettingsItem;
import com.yandex.launches.settings.main_settings.SettingsLayoutManager;
import com.yandex.launches.settings.main_settings.SettingsSlideContainer;

/**
 * Moves the settings panel between the main list and a page: opening a page hides the list and
 * shows the page, the back transition (f1_2 case 18) does the reverse.
 */
public class TransformationController {

    public final View rootView;
    public final View backgroundView;
    public final SettingsSlideContainer slideContainer;
    public final SettingsLayoutManager layoutManager;
    /**
     * One length, in milliseconds, used for both the open and the close animation sets.
     */
    public final long duration;

    /** The page being opened or shown, and the list item it was opened from (null: opened directly). */
    public SettingsPage page;
    public SettingsItem pressedItem;
    /** Set by showSetting until the page's first layout starts the open. */
    public boolean pendingOpen;
    public boolean animateContent;
    public boolean forward = true;
    /**
     * The last started open or close set; it is kept after it ends, so isTransitioning asks it
     * whether it still runs.
     */
    public Animator runningAnimation;

    /** The background alpha before a page opened, and the one the page asked for. */
    public float initialAlpha;
    public float overriddenAlpha;
    public int statusBarInitialAlpha;
    public int navBarInitialAlpha;
    /** The pressed list index of a transition saved before recreation; -1: none. */
    public int pendingTransition = -1;

    public TransformationController(View rootView, View backgroundView, SettingsSlideContainer slideContainer,
                                    SettingsLayoutManager layoutManager, long duration) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.slideContainer = slideContainer;
        this.layoutManager = layoutManager;
        this.duration = duration;
    }

    public boolean isTransitioning() {
        // && binds tighter than ||, so this is true while an open waits to start, or while the
        // last animation set is still running.
        return pendingOpen || runningAnimation != null && runningAnimation.isRunning();
    }

    public void setForward(boolean forward) {
        this.forward = forward;
    }

    /** Keeps the current background alpha as the initial one and sets the given one. */
    public void setBackgroundAlpha(float alpha) {
        // Read before the new alpha is set, so startClose can fade the background back to the
        // value it had before the page.
        initialAlpha = backgroundView.getAlpha();
        overriddenAlpha = alpha;
        backgroundView.setAlpha(alpha);
    }

    /** Drops any transition: the list shows again and no page is tied to it. */
    public void reset() {
        if (runningAnimation != null) {
            // Cancel also calls the set's onAnimationEnd, so a cancelled open still hides the
            // list; the lines below run after it and show the list again.
            runningAnimation.cancel();
            runningAnimation = null;
        }
        pendingOpen = false;
        page = null;
        pressedItem = null;
        pendingTransition = -1;
        forward = true;
        slideContainer.setVisibility(View.VISIBLE);
        slideContainer.setAlpha(1F);
    }

    /** The pending open: the list fades out and the page comes in. */
    public void startOpen() {
        if (!pendingOpen || page == null) {
            return;
        }
        // Cleared before the set starts, so a later call cannot start a second open for the same
        // page.
        pendingOpen = false;
        // Kept in a local because page can be cleared by reset or startClose before the end
        // listener runs.
        final SettingsPage opened = page;
        final AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(slideContainer, View.ALPHA, 0F));
        if (animateContent) {
            // Starts the page from transparent; without it the one-value animator would run from
            // the page's current alpha, so the page would already be fully shown.
            opened.view.setAlpha(0F);
            set.play(ObjectAnimator.ofFloat(opened.view, View.ALPHA, 1F));
        }
        set.setDuration(duration);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // INVISIBLE rather than GONE keeps the list's size and place in layout while the
                // page is shown.
                slideContainer.setVisibility(View.INVISIBLE);
                opened.show(false);
            }
        });
        runningAnimation = set;
        set.start();
    }

    /** The back transition: the page fades out, then the list shows again with the initial dim. */
    public void startClose() {
        final SettingsPage closed = page;
        if (closed == null) {
            return;
        }
        // startOpen left the list INVISIBLE; it must be visible again before its alpha climbs from
        // 0 back to 1.
        slideContainer.setVisibility(View.VISIBLE);
        final AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(closed.view, View.ALPHA, 0F));
        set.play(ObjectAnimator.ofFloat(slideContainer, View.ALPHA, 1F));
        set.play(ObjectAnimator.ofFloat(backgroundView, View.ALPHA, initialAlpha));
        set.setDuration(duration);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                closed.setVisibility(View.GONE);
            }
        });
        // Cleared at once while the local closed keeps the view for the end listener, so a new
        // page can be set during the fade.
        page = null;
        pressedItem = null;
        layoutManager.pointToPoint = false;
        runningAnimation = set;
        set.start();
    }
}
