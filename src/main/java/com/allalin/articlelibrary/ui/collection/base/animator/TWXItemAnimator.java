/*
 * Fades list items in and out as RecyclerView adds, removes or changes them, and delays each fade
 * by the item's position so that rows cascade. animateRemove and animateAdd each build a
 * one-animator AnimatorSet, start it at once, and report the end through the matching dispatch
 * call from its listener. animateChange runs both, on the old and the new holder. Moves are not
 * animated and are reported finished immediately.
 */
package com.allalin.articlelibrary.ui.collection.base.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

public class TWXItemAnimator extends SimpleItemAnimator 
{
    private static final String TAG = "CustomItemAnimator";

    /**
     * Milliseconds, and also the base of the stagger: each fade waits position * 300 / 10, which
     * is 30 ms per position.
     */
    private static final int animationDuration = 300;

    /**
     * Only logs, because the fades are started inside animateRemove and animateAdd rather than
     * batched here.
     */
    @Override public void runPendingAnimations() {
        Log.i(TAG, "runPendingAnimations");
    }

    @Override public boolean animateRemove(final RecyclerView.ViewHolder holder)
    {
        Log.i(TAG, "animateRemove");
        final View view = holder.itemView;
        view.setPivotX(view.getMeasuredWidth() / 2);
        view.setPivotY(view.getMeasuredHeight() / 2);

        ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0.0F);

        AnimatorSet animator = new AnimatorSet();
        animator.playTogether(fade);
        animator.setTarget(view);
        animator.setDuration(animationDuration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Integer math: the holder at position 4 waits 4 * 300 / 10 = 120 ms, so lower rows fade
        // later.
        animator.setStartDelay(holder.getPosition() * animationDuration / 10);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                // Opaque again before the holder is recycled and bound to another item.
                view.setAlpha(1.0F);
                dispatchRemoveFinished(holder);
            }
        });
        animator.start();

        return true;
    }

    @Override public boolean animateAdd(final RecyclerView.ViewHolder holder)
    {
        Log.i(TAG, "animateAdd");
        // Alpha is zeroed first so the fade below reads 0 as its start, and the new item never
        // flashes at full opacity.
        holder.itemView.setAlpha(0.0F);
        View view = holder.itemView;
        view.setPivotX(view.getMeasuredWidth() / 2);
        view.setPivotY(view.getMeasuredHeight() / 2); 

        ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 1.0F);

        AnimatorSet animator = new AnimatorSet();
        animator.playTogether(fade);
        animator.setTarget(view);
        animator.setDuration(animationDuration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setStartDelay(holder.getPosition() * animationDuration / 10);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                dispatchAddFinished(holder);
            }
        });
        animator.start();

        return true;
    }

    @Override public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        Log.i(TAG, "animateMove");
        // Returning false tells RecyclerView that no move animation was started, so the view jumps
        // straight to its new place; the move is reported finished at once.
        dispatchMoveFinished(holder);
        return false;
    }

    @Override public boolean animateChange(RecyclerView.ViewHolder oldHolder,
                                           RecyclerView.ViewHolder newHolder,
                                           int fromLeft,
                                           int fromTop,
                                           int toLeft,
                                           int toTop)
    {
        Log.i(TAG, "animateChange");
        // The non-short-circuit | makes both calls run. With || the new holder would never be
        // faded in, since animateRemove returns true.
        return animateRemove(oldHolder) | animateAdd(newHolder);
    }

    /**
     * Only logs. The started sets are not kept in any field, so they run to their end and dispatch
     * from their own listeners.
     */
    @Override public void endAnimation(RecyclerView.ViewHolder item) {
        Log.i(TAG, "endAnimation");
    }

    @Override public void endAnimations() {
        Log.i(TAG, "endAnimations");
    }

    @Override
    public boolean isRunning() {
        return false;
    }
}
