/*
 * Finishes a RecyclerView item's fade-in for the SuggestAnimations.ItemFadeAnimator that started
 * it. When the animation ends, the listener detaches from its ViewPropertyAnimator and restores
 * full alpha. It then reports the holder through the fade animator's finish callbacks and removes
 * it from addAnimations.
 */
package com.yandex.launches.search.suggest;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class RecyclerAnimationListener extends AnimatorListenerAdapter {
    public final SuggestAnimations.ItemFadeAnimator adapter;
    public final RecyclerView.ViewHolder viewHolder;
    public final ViewPropertyAnimator animator;
    public final View itemView;

    public RecyclerAnimationListener(SuggestAnimations.ItemFadeAnimator adapter, RecyclerView.ViewHolder viewHolder, ViewPropertyAnimator animator, View itemView) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.animator = animator;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Objects.requireNonNull(this.adapter);
    }

    /**
     * Android also calls this after a cancel, so alpha is reset either way. The holder leaves
     * addAnimations before finishIfDone runs, so that call no longer finds it there.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        this.animator.setListener(null);
        this.itemView.setAlpha(1.0F);
        this.adapter.onAddFinished(this.viewHolder);
        this.adapter.dispatchAnimationFinished(this.viewHolder);
        this.adapter.addAnimations.remove(this.viewHolder);
        this.adapter.finishIfDone();
    }
}
