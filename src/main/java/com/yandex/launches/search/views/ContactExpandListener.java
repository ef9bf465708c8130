package com.yandex.launches.search.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

/**
 * Finishes the expand: sets state 1, enables the communication views and prepares the collapse
 * animation.
 */
public class ContactExpandListener extends AnimatorListenerAdapter {
    public final ContactExtendedView view;

    public ContactExpandListener(ContactExtendedView view)
    {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        ContactExpandListener listener = this;
        ContactExtendedView view = listener.view;
        view.state = 1;
        view.activeAnimator = null;

        ContactExtendedView contacts = listener.view;
        contacts.setCommViewsClickable(true);

        // Prepare the collapse animation in advance
        ContactExtendedView collapseExpand = listener.view;
        collapseExpand.collapseAnimator = new AnimatorSet();
        collapseExpand.collapseAnimator.addListener(collapseExpand.collapseListener);
        int commViewNumber = 0;

        while (commViewNumber < collapseExpand.commViewCount) {
            ObjectAnimator animator = collapseExpand.commViewAnimators[commViewNumber];
            animator.setFloatValues(1f, 0f);
            collapseExpand.collapseAnimator.play(animator);
            commViewNumber += 1;
        }

        collapseExpand.contactAnimator.setFloatValues(1f, 0f);
        // The contact animation waits 9 ms per communication view beyond the first. With 4 views,
        // it starts after 27 ms.
        collapseExpand.contactAnimator.setStartDelay(9L * (collapseExpand.commViewCount - 1));
        collapseExpand.collapseAnimator.play(collapseExpand.contactAnimator);
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
        ContactExpandListener listener = this;
        // The anchor is hidden (4, INVISIBLE) while the expanded view becomes visible (0). State 2
        // marks the expand in progress.
        listener.view.anchorView.setVisibility(4);
        listener.view.setVisibility(0);
        listener.view.state = 2;
    }
}
