package com.jaldevan.balthazar.android.ui.core.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.jaldevan.balthazar.android.utils.AnimateUtils;

/**
 * A TextView acting as a floating action button.
 */
public class FloatingTextButton extends AppCompatTextView {

    static final int ANIM_STATE_NONE = 0;
    static final int ANIM_STATE_HIDING = 1;
    static final int ANIM_STATE_SHOWING = 2;
    /**
     * mAnimState records which animation is running. Visibility alone cannot tell, because a hide
     * keeps the view VISIBLE until it ends.
     */
    int mAnimState = ANIM_STATE_NONE;
    static final int SHOW_HIDE_ANIM_DURATION = 200;

    public FloatingTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hide() {
        if (isOrWillBeHidden()) {
            // We either are or will be hidden, so don't go any further
            return;
        }
        // Cancelling first fires onAnimationCancel on any running show or hide, so its end
        // listener will not act on stale state.
        animate().cancel();
        // Before the first layout and in the editor there is nothing to animate, so visibility is
        // switched at once.
        if (shouldAnimateVisibilityChange()) {
            mAnimState = ANIM_STATE_HIDING;
            animate().scaleX(0f)
                    .scaleY(0f)
                    .alpha(0f)
                    .setDuration(SHOW_HIDE_ANIM_DURATION)
                    .setInterpolator(AnimateUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR)
                    .setListener(new AnimatorListenerAdapter() {

                        private boolean mCancelled;

                        @Override
                        public void onAnimationStart(Animator animation) {
                            // The view has to stay visible while it shrinks.
                            setVisibility(View.VISIBLE);
                            mCancelled = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            // A show() that interrupts this hide cancels it, and the flag stops
                            // onAnimationEnd from setting GONE over that show.
                            mCancelled = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mAnimState = ANIM_STATE_NONE;
                            if (!mCancelled) {
                                setVisibility(GONE);
                            }
                        }
                    });
        } else {
            setVisibility(GONE);
        }
    }

    public void show() {
        if (isOrWillBeShown()) {
            // We either are or will be shown, so don't go any further
            return;
        }
        animate().cancel();
        if (shouldAnimateVisibilityChange()) {
            mAnimState = ANIM_STATE_SHOWING;
            // A view that is already visible, for example mid-hide, grows from its current scale
            // instead of jumping to zero.
            if (getVisibility() != VISIBLE) {
                // If the view isn't visible currently, we'll animate it from zero scale
                setAlpha(0f);
                setScaleY(0f);
                setScaleX(0f);
            }
            animate().scaleX(1f)
                    .scaleY(1f)
                    .alpha(1f)
                    .setDuration(SHOW_HIDE_ANIM_DURATION)
                    .setInterpolator(AnimateUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mAnimState = ANIM_STATE_NONE;
                        }
                    });
        } else {
            setVisibility(VISIBLE);
            setAlpha(1f);
            setScaleY(1f);
            setScaleX(1f);
        }
    }

    /**
     * Lets show() ignore repeated calls while a show is running, and still react if a hide is in
     * progress.
     */
    boolean isOrWillBeShown() {
        if (getVisibility() != VISIBLE) {
            // If we not currently visible, we return true if we're animating to be shown
            return mAnimState == ANIM_STATE_SHOWING;
        } else {
            // Otherwise if we're visible, we return true if we're not animating to be hidden
            return mAnimState != ANIM_STATE_HIDING;
        }
    }

    /**
     * Mirror of isOrWillBeShown. Both decide from visibility together with mAnimState.
     */
    boolean isOrWillBeHidden() {
        if (getVisibility() == VISIBLE) {
            // If we currently visible, we return true if we're animating to be hidden
            return mAnimState == ANIM_STATE_HIDING;
        } else {
            // Otherwise if we're not visible, we return true if we're not animating to be shown
            return mAnimState != ANIM_STATE_SHOWING;
        }
    }

    private boolean shouldAnimateVisibilityChange() {
        return ViewCompat.isLaidOut(this) && !isInEditMode();
    }
}
