/*
 * Animates a ProgressBar's fill smoothly by driving the progress drawable's level from a
 * ValueAnimator instead of jumping to the new progress. setProgressAnimated computes a target
 * fraction of max, and refreshAnimated animates from mScale toward it. If an earlier animation is
 * still running, it starts from the last shown fraction instead. Each frame sets the level of the
 * progress layer directly, and setProgress(0) cancels any animation and resets the start point to
 * zero. None of this setup runs in the layout editor.
 */
package com.jaldevan.balthazar.android.ui.core.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

public class LinearProgressBar extends ProgressBar {

    private static final int PROGRESS_ANIM_DURATION = 80;
    private static final DecelerateInterpolator PROGRESS_ANIM_INTERPOLATOR = new DecelerateInterpolator();
    /**
     * Drawable levels run from 0 to 10000, so a fraction of 0.4 becomes level 4000.
     */
    private static final int MAX_LEVEL = 10000;

    private int progressAnimDuration;
    /**
     * Fraction where the next animation starts. It is updated when an animation ends, is reset by
     * setProgress(0), or takes the shown value when an animation is replaced.
     */
    private float mScale = 0.0f;
    /**
     * Last fraction applied to the drawable by an animation frame.
     */
    private float mVisualProgress;
    private ValueAnimator mAnimator;

    public LinearProgressBar(Context context) {
        super(context);
        if(!isInEditMode()){
            initView(context, null);
        }
    }

    public LinearProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode()){
            initView(context, attrs);
        }
    }

    public LinearProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(!isInEditMode()){
            initView(context, attrs);
        }
    }

    @RequiresApi(api = 21)
    public LinearProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if(!isInEditMode()){
            initView(context, attrs);
        }
    }

    private void initView(Context context, @Nullable AttributeSet attrs){
        // Starts from a known empty state with mScale at 0.
        setProgress(0);
        progressAnimDuration = PROGRESS_ANIM_DURATION;
    }

    /**
     * Zero first resets at once, with no animation, and then still runs refreshAnimated, which
     * animates 0 to 0. Negative values do nothing.
     */
    public void setProgressAnimated(int progress){
        if(progress == 0) {
        	setProgress(progress);
        }
        if (progress >= 0) {
            refreshAnimated(progress);
        }
    }

    @Override
    public void setProgress(int progress) {
        super.setProgress(progress);
        // Listeners are removed before cancel, because cancel also triggers onAnimationEnd, which
        // would otherwise set mScale back to the old target after this reset.
        if(progress == 0){
            if (mAnimator != null) {
                mAnimator.removeAllListeners();
                mAnimator.cancel();
            }
            mScale = 0.0f;
        }
    }

    public void setProgressAnimDuration(int animDuration){
        progressAnimDuration = animDuration;
    }

    private void refreshAnimated(int progress) {
        int p;
        final int range = getMax();
        if (range > 0) {
            p = progress;
        } else {
            p = 0;
        }
        // For example, progress 40 with max 100 gives a target of 0.4. With max 0 the target is 0.
        final float newScale = range > 0 ? p / (float) range : 0;
        // A running animation is stopped without its end listener and the next one starts from the
        // fraction actually shown, so the bar does not jump back.
        if (mAnimator != null && mAnimator.isStarted()) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mScale = mVisualProgress;
        }
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(mScale, newScale);
        mAnimator = valueAnimator;
        valueAnimator.setDuration(progressAnimDuration);
        valueAnimator.setInterpolator(PROGRESS_ANIM_INTERPOLATOR);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                final float scale = (Float) valueAnimator.getAnimatedValue();
                // Only the drawable level changes here; the ProgressBar's own progress value is
                // set only by setProgress.
                setVisualProgress(android.R.id.progress, scale);
                mVisualProgress = scale;
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // mScale changes when an animation ends; an animation that is replaced early
                // hands its current value to the next one instead.
                mScale = newScale;
            }
        });
        valueAnimator.start();
    }

    private void setVisualProgress(int id, float progress) {
        mVisualProgress = progress;
        Drawable d = getProgressDrawable();
        if (d instanceof LayerDrawable) {
            // Targets the progress layer of a layered drawable, and falls back to the whole
            // drawable when no layer has that id.
            d = ((LayerDrawable) d).findDrawableByLayerId(id);
            if (d == null) {
                d = getProgressDrawable();
            }
        }
        if (d != null) {
            // The fraction becomes a level. For example, 0.25 × 10000 gives 2500.
            int level = (int) (progress * MAX_LEVEL);
            d.setLevel(level);
        } else {
            invalidate();
        }
    }
}
