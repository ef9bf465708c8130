/*
 * The progress lives on SearchRootView as openCloseAnimY. The animators made here drive it and
 * springOffset through the root's property setters, as ObjectAnimator requires. onProgress turns
 * the current progress plus the spring into translations and alphas. setSpringOffset applies the
 * progress again only when the root has animation params, which onProgress reads.
 */
package com.yandex.launches.search;

import android.animation.Animator;
import android.animation.ObjectAnimator;

/**
 * Moves the search root's views with its open/close progress (0 closed, 1 fully open): the
 * content slides down from above the screen, the shade fades in and the home screen views fade
 * out. It also makes the animators that drive the progress and the tutorial's spring.
 */
public class OpenAnimatorDelegate {
    public static final long OPEN_CLOSE_DURATION = 250L;
    public static final long TUTORIAL_DURATION = 600L;

    public final SearchRootView root;
    /** The tutorial's spring pulls the content down by this many pixels. */
    public float springOffset;

    public OpenAnimatorDelegate(SearchRootView root) {
        this.root = root;
    }

    /** Runs the progress from where it is to 1 (open) or 0 (close). */
    public Animator createAnimator(boolean open) {
        // Starting from the current value lets a close interrupt an open midway: from 0.4 it runs
        // back to 0 instead of jumping. The duration is a fixed 250 ms whatever the distance.
        ObjectAnimator animator = ObjectAnimator.ofFloat(root, "openCloseAnimY", root.getOpenCloseAnimY(), open ? 1f : 0f);
        animator.setDuration(OPEN_CLOSE_DURATION);
        return animator;
    }

    /** Pulls the content down by the params' spring offset and lets it spring back. */
    public Animator createTutorialAnimator() {
        SearchRootView.OpenCloseAnimationParams params = root.getAnimationParams();
        float offset = params != null ? params.springOffset : 0f;
        // The keyframes 0, offset, 0 pull the content down and return it; with no params the
        // offset is 0 and the animator moves nothing.
        ObjectAnimator animator = ObjectAnimator.ofFloat(root, "springOffset", 0f, offset, 0f);
        animator.setDuration(TUTORIAL_DURATION);
        return animator;
    }

    /** Needs the params of the current open (the root calls it only then). */
    public void onProgress(float progress) {
        SearchRootView.OpenCloseAnimationParams params = root.getAnimationParams();
        if (root.searchContent != null) {
            // At progress 0 the content sits one params.height above its place, and at 1 it sits
            // at its place: height 800 at progress 0.5 gives -400, plus the spring offset.
            root.searchContent.setTranslationY((progress - 1f) * params.height + springOffset);
        }
        if (root.blackShadeBackground != null) {
            // The shade's alpha grows linearly and reaches params.shadeAlpha when fully open.
            root.blackShadeBackground.setAlpha(progress * params.shadeAlpha);
        }
        if (root.background != null) {
            // A dark theme's outline rounds its corners less as the panel opens.
            root.background.invalidateOutline();
        }
        if (root.zeroSuggestController != null) {
            root.zeroSuggestController.setProgress(progress);
        }
        // The home screen fades as the search opens: progress 0.25 leaves its views at alpha 0.75.
        root.setWorkspaceAlpha(1f - progress);
    }

    public void setSpringOffset(float offset) {
        springOffset = offset;
        if (root.getAnimationParams() != null) {
            onProgress(root.getOpenCloseAnimY());
        }
    }
}
