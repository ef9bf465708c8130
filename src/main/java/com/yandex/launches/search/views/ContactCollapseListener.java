/*
 * Reacts to the collapse animation of the expanded contact view. On start it marks the view as
 * collapsing (state 3) and makes its communication views unclickable. On end it returns to state
 * 0, cleans up and hides the view. Both end and cancel then notify the search root through the
 * view's state listener.
 */
package com.yandex.launches.search.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.yandex.launches.search.SearchRootView;

import adapters.ForwardingListener;

public class ContactCollapseListener extends AnimatorListenerAdapter {

    public final ContactExtendedView view;

    public ContactCollapseListener(ContactExtendedView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.state = 3;
        // Disabling clicks at the start stops the communication views from taking taps while they
        // fade out.
        view.setCommViewsClickable(false);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        view.cleanUp();

        final ContactExtendedView.StateListener stateListener = view.stateListener;
        if (stateListener != null) {
            // The state listener must be a ForwardingListener whose target is a SearchRootView;
            // any other type makes these casts throw ClassCastException.
            ForwardingListener root = (ForwardingListener) stateListener;
            ((SearchRootView) root.target).contactExtendedView.setStateListener(null);
            ((SearchRootView) root.target).awaitingContactClose = false;
            ((SearchRootView) root.target).close(true);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.state = 0;
        view.cleanUp();
        view.setVisibility(View.INVISIBLE);

        final ContactExtendedView.StateListener stateListener = view.stateListener;
        if (stateListener != null) {
            ForwardingListener root = (ForwardingListener) stateListener;
            ((SearchRootView) root.target).contactExtendedView.setStateListener(null);
            ((SearchRootView) root.target).awaitingContactClose = false;
            ((SearchRootView) root.target).close(true);
        }
    }
}
