/*
 * Holds a RecyclerView item animator that only fades added items in. Removals, moves, and changes
 * are reported finished at once. Additions wait in pendingAdditions until runPendingAnimations
 * starts their fades and moves them to addAnimations. The animator counts as running while either
 * list has items. finishIfDone reports the end once both lists are empty.
 */
package com.yandex.launches.search.suggest;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

/** Animations of the suggest lists. */
public final class SuggestAnimations {

    private SuggestAnimations() {
    }

    /**
     * Fades added suggest items in (see RecyclerAnimationListener); removals, moves and changes
     * show at once.
     */
    public static class ItemFadeAnimator extends SimpleItemAnimator {
        /**
         * Fade length in milliseconds.
         */
        public static final long FADE_DURATION = 150L;

        /**
         * Additions not yet started; they sit at alpha 0 until runPendingAnimations.
         */
        public final List<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
        /** The items fading in now. */
        public final List<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();

        @Override
        public boolean animateAdd(RecyclerView.ViewHolder holder) {
            // Starts the item invisible so it can fade from 0 to 1. Returning true asks the list
            // to call runPendingAnimations later.
            holder.itemView.setAlpha(0f);
            pendingAdditions.add(holder);
            return true;
        }

        @Override
        public boolean animateRemove(RecyclerView.ViewHolder holder) {
            dispatchRemoveFinished(holder);
            // Returning false tells the list that nothing is pending for this item, since it was
            // finished just above.
            return false;
        }

        @Override
        public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            dispatchMoveFinished(holder);
            return false;
        }

        @Override
        public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
            dispatchChangeFinished(oldHolder, true);
            // The new holder is finished only when it is a separate view, so the same holder is
            // never reported twice.
            if (newHolder != null && newHolder != oldHolder) {
                dispatchChangeFinished(newHolder, false);
            }
            return false;
        }

        @Override
        public void runPendingAnimations() {
            for (RecyclerView.ViewHolder holder : pendingAdditions) {
                View view = holder.itemView;
                ViewPropertyAnimator animator = view.animate();
                // The holder is recorded before the fade starts, so isRunning stays true for its
                // whole run.
                addAnimations.add(holder);
                animator.alpha(1f).setDuration(FADE_DURATION)
                        .setListener(new RecyclerAnimationListener(this, holder, animator, view)).start();
            }
            // Every pending addition has now been started, so none is left waiting.
            pendingAdditions.clear();
        }

        @Override
        public void endAnimation(RecyclerView.ViewHolder holder) {
            // A running fade ends through its listener.
            holder.itemView.animate().cancel();
            // Only a holder whose fade never started is completed here; it jumps to full alpha and
            // is reported finished.
            if (pendingAdditions.remove(holder)) {
                holder.itemView.setAlpha(1f);
                dispatchAddFinished(holder);
                finishIfDone();
            }
        }

        @Override
        public void endAnimations() {
            for (RecyclerView.ViewHolder holder : pendingAdditions) {
                holder.itemView.setAlpha(1f);
                dispatchAddFinished(holder);
            }
            pendingAdditions.clear();
            // A copy is iterated, so the loop does not break if a cancel changes addAnimations.
            for (RecyclerView.ViewHolder holder : new ArrayList<>(addAnimations)) {
                holder.itemView.animate().cancel();
            }
            // Pending additions were completed above, so the end can be reported once the fades
            // are gone.
            finishIfDone();
        }

        @Override
        public boolean isRunning() {
            return !pendingAdditions.isEmpty() || !addAnimations.isEmpty();
        }

        /** Tells the list that the animations are over once none is left. */
        public void finishIfDone() {
            if (!isRunning()) {
                dispatchAnimationsFinished();
            }
        }
    }
}
