// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart, not served): the X and Y
// animation phases (0 to 1) that the renderers scale the data with.
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

public class ChartAnimator {

    private final ValueAnimator.AnimatorUpdateListener listener;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        this.listener = listener;
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    public void animateX(int durationMillis) {
        animate(durationMillis, true);
    }

    public void animateY(int durationMillis) {
        animate(durationMillis, false);
    }

    /**
     * Both easing options are ignored and each phase runs linearly, whereas MPAndroidChart applies
     * the given easing to each axis.
     */
    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingOption easingX, Easing.EasingOption easingY) {
        animate(durationMillisX, true);
        animate(durationMillisY, false);
    }

    private void animate(int durationMillis, final boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (x) {
                    mPhaseX = (float) animation.getAnimatedValue();
                } else {
                    mPhaseY = (float) animation.getAnimatedValue();
                }
                listener.onAnimationUpdate(animation);
            }
        });
        animator.start();
    }
}
