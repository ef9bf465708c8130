/*
 * An image button that opens its page with HttpClient.open when clicked and can play a single
 * scale pulse as help. The host sets the pending flag and then calls showHelp. The pulse grows the
 * button to 1.3 times its size and back over HELP_DURATION milliseconds, and a
 * FabAnimationListener wrapping this button handles the end of the pulse.
 */
package com.yandex.launches.seamlesssearch;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageButton;

import app.seamless.FabAnimationListener;
import app.seamless.FabHost;
import net.HttpClient;

/**
 * The button over a seamless search page that opens the page in the browser. Its help, a pulse
 * that shows the button, runs once while pending.
 */
public class OpenInBrowserFab extends ImageButton {
    public static final long HELP_DURATION = 600L;

    private boolean showHelpPending;
    private FabHost.Listener listener;
    /**
     * Public so that others can reach the running animator; each showHelp call replaces it with a
     * new one.
     */
    public ObjectAnimator helpAnimator;

    public OpenInBrowserFab(Context context, final Uri page) {
        super(context);
        setImageResource(android.R.drawable.ic_menu_view);
        setContentDescription("open in browser");
        setOnClickListener(v -> HttpClient.open(getContext(), page, true));
    }

    public boolean getShowHelpPending() {
        return showHelpPending;
    }

    public void setShowHelpPending(boolean pending) {
        showHelpPending = pending;
    }

    public FabHost.Listener getListener() {
        return listener;
    }

    public void setListener(FabHost.Listener listener) {
        this.listener = listener;
    }

    /** Runs the help animation when it is pending; its end clears the pending state and tells the host. */
    public void showHelp() {
        // Without the pending flag showHelp does nothing, so the host has to set it first, as
        // SeamlessSearchActivity does.
        if (!showHelpPending) {
            return;
        }
        // The keyframes 1, 1.3, 1 on both axes make a pulse around the view's pivot, which by
        // default is its centre.
        helpAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(SCALE_X, 1f, 1.3f, 1f), PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 1.3f, 1f));
        helpAnimator.setDuration(HELP_DURATION);
        helpAnimator.addListener(new FabAnimationListener(this));
        helpAnimator.start();
    }
}
