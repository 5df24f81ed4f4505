/*
 * Draws a horizontal bar with rounded ends: a full-width background rectangle and a foreground
 * rectangle whose width is mPhase times the view width. setProgress and setMax clamp and store the
 * target, and when the view is laid out, visible and has a nonzero max, an ObjectAnimator moves
 * mPhase toward progress/max through the public setPhase, which redraws. When that is not yet the
 * case, the animation is started from onSizeChanged or onVisibilityChanged once it is. In the
 * layout editor the bar shows fixed gray and black colors at 75 of 100.
 */
package com.jaldevan.balthazar.android.ui.core.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.jaldevan.balthazar.android.R;

public class LinearProgressBarRoundCorner extends View {

    /**
     * Time for a change over the whole bar; shorter changes scale down from it.
     */
    private static final long ANIMATION_MILLISECONDS = 2000;
    private int mProgress;
    /**
     * Unclamped value last passed to setProgress, kept so setMax can re-clamp it against a new
     * max.
     */
    private int mRequestedProgress;
    private int mMax;
    /**
     * Fraction of the width currently drawn, from 0 to 1; it changes only through setPhase.
     */
    private float mPhase;
    private int mBgColor;
    private int mBarColor;
    private RectF mBounds;
    private ObjectAnimator mAnimator;
    private Paint mPaint;

    public LinearProgressBarRoundCorner(Context context) {
        super(context);
        if(!isInEditMode()){
            initView(context, null);
        }
        else{
            initViewEditMode(context, null);
        }
    }

    public LinearProgressBarRoundCorner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode()){
            initView(context, attrs);
        }
        else{
            initViewEditMode(context, attrs);
        }
    }

    public LinearProgressBarRoundCorner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(!isInEditMode()){
            initView(context, attrs);
        }
        else{
            initViewEditMode(context, attrs);
        }
    }

    @RequiresApi(api = 21)
    public LinearProgressBarRoundCorner(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if(!isInEditMode()){
            initView(context, attrs);
        }
        else{
            initViewEditMode(context, attrs);
        }
    }

    /**
     * mMax stays 0 here, so nothing animates until setMax gives a nonzero max.
     */
    private void initView(Context context, @Nullable AttributeSet attrs){
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgColor = ContextCompat.getColor(context, R.color.grey_light);
        mBarColor = ContextCompat.getColor(context, R.color.colorOrangeDark);
        mPhase = 0;
        mBounds = new RectF();
    }

    private void initViewEditMode(Context context, @Nullable AttributeSet attrs){
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgColor = Color.GRAY;
        mBarColor = Color.BLACK;
        mPhase = 0;
        mBounds = new RectF();
        mMax = 100;
        // Preview values for the layout editor only; the bar is drawn three quarters full.
        mProgress = 75;
    }

    public void setProgress(int progress) {
        // Clamped to 0 to mMax. Nothing is animated now unless the clamped value changes and the
        // view can draw; otherwise it animates once the view is laid out or shown.
        mRequestedProgress = progress;
        int toProgress = Math.max(0, progress);
        toProgress = Math.min(mMax, toProgress);
        if (toProgress != mProgress) {
            mProgress = toProgress;
            if (isAvailable()) {
                animateChanges();
            }
        }
    }

    /**
     * Width 0 means not laid out yet, and max 0 would make the fraction divide by zero.
     */
    private boolean isAvailable() {
        return getWidth() != 0 &&
                mMax != 0 &&
                getVisibility() == VISIBLE;
    }

    private void animateChanges() {
        // For example, progress 30 with max 120 gives 0.25. Coming from 0.75, the difference is
        // 0.5, so the animation lasts 2000 × 0.5 = 1000 ms. A difference of 0.05 would give 100 ms
        // and is raised to the 200 ms minimum.
        final float phase = ((float) mProgress) / mMax;
        if (phase != mPhase) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            final float diff = Math.abs(mPhase - phase);
            // The animator drives the property "phase" through setPhase, so renaming that method
            // stops the animation.
            mAnimator = ObjectAnimator.ofFloat(this, "phase", mPhase, phase);
            mAnimator.setDuration(Math.max(200, (long)(ANIMATION_MILLISECONDS * diff)));
            mAnimator.start();
        }
    }

    /**
     * animateChanges runs again after setProgress because the phase can change while the clamped
     * progress does not. For example, progress 50 stays 50 when max goes from 100 to 200, yet the
     * phase drops from 0.5 to 0.25.
     */
    public void setMax(int max) {
        if (mMax != max) {
            mMax = max;
            // Reapplies the clamp to the last requested progress so that mProgress never exceeds
            // the new max.
            setProgress(mRequestedProgress);
            if (isAvailable()) {
                animateChanges();
            }
        }
    }

    @SuppressWarnings("UnusedDeclaration") // Used by animator, which finds only public setters
    public void setPhase(float phase) {
        // While the view cannot draw, the value is still stored, so a later draw uses it.
        if (phase != mPhase) {
            mPhase = phase;
            if (isAvailable()) {
                invalidate();
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (isAvailable()) {
            animateChanges();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (isAvailable()) {
            animateChanges();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // draw bg
        mBounds.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(mBgColor);
        // A corner radius of the full height rounds the short ends into semicircles.
        canvas.drawRoundRect(mBounds, getHeight(), getHeight(), mPaint);
        // draw bar
        mBounds.set(0, 0, getWidth() * mPhase, getHeight());
        mPaint.setColor(mBarColor);
        canvas.drawRoundRect(mBounds, getHeight(), getHeight(), mPaint);
    }
}
