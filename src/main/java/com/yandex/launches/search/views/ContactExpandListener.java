/*
 * Reacts to the contact view's expand animation. On start it hides the anchor, shows the view and
 * sets state 2. On end it sets state 1, enables the communication views and builds the collapse
 * animation that ContactCollapseListener follows.
 */
package com.yandex.launches.search.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class ContactExpandListener extends AnimatorListenerAdapter {
    public final ContactExtendedView view;

    public ContactExpandListener(ContactExtendedView view)
    {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        view.state = 1;
        view.activeAnimator = null;

        view.setCommViewsClickable(true);

        // Prepare the collapse animation in advance
        view.collapseAnimator = new AnimatorSet();
        // The collapse listener is attached here, so the collapse set reports its start, cancel
        // and end to it.
        view.collapseAnimator.addListener(view.collapseListener);
        int commViewNumber = 0;

        // Each communication view's existing animator is rewritten to run from 1 to 0, and all of
        // them are played together in the collapse set.
        while (commViewNumber < view.commViewCount) {
            ObjectAnimator animator = view.commViewAnimators[commViewNumber];
            animator.setFloatValues(1f, 0f);
            view.collapseAnimator.play(animator);
            commViewNumber += 1;
        }

        view.contactAnimator.setFloatValues(1f, 0f);
        // The contact itself starts 9 ms later for each communication view after the first, so
        // with 4 of them it waits 27 ms.
        view.contactAnimator.setStartDelay(9L * (view.commViewCount - 1));
        view.collapseAnimator.play(view.contactAnimator);
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
        // The anchor is hidden while the expanded view becomes visible. State 2
        // marks the expand in progress.
        view.anchorView.setVisibility(View.INVISIBLE);
        view.setVisibility(View.VISIBLE);
        view.state = 2;
    }
}
