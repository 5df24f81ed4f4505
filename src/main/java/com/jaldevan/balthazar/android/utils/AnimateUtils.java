/*
 * Builds view and text animations from Android property animators. Pop animations scale a view up
 * and back in two chained steps. The fade helpers animate alpha, and a fade-out switches
 * visibility only when it ends. Animated number text chains three animators in one AnimatorSet: a
 * count from the old value to the new one, then a colour change and a size shrink that both start
 * when the count ends. The prefix and suffix around the number are kept smaller by relative-size
 * spans, which are reapplied on every frame because each update replaces the text.
 */
package com.jaldevan.balthazar.android.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.AnimatorListener;
import com.jaldevan.balthazar.android.R;

public final class AnimateUtils {

    /**
     * Peak scale of a pop: the view grows to 150% of its size before returning to 100%.
     */
    private static final float SCALE_POP_ANIMATION = 1.5f;
    private static final int DURATION_POP_ANIMATION = 300;
    private static final int DEFAULT_FADE_IN_DURATION = 500;
    private static final int DEFAULT_FADE_OUT_DURATION = 5000;
    /**
     * A tension of 4 makes each pop step run past its target before settling, which gives the
     * bounce; all four pop animators share this instance.
     */
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4f);

    public static final Interpolator FAST_OUT_SLOW_IN_INTERPOLATOR = new FastOutSlowInInterpolator();
    public static final Interpolator FAST_OUT_LINEAR_IN_INTERPOLATOR = new FastOutLinearInInterpolator();
    public static final Interpolator LINEAR_OUT_SLOW_IN_INTERPOLATOR = new LinearOutSlowInInterpolator();
    public static final Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

    /**
     * Scale of the prefix and suffix relative to the number text, so they show at 60% of its size.
     */
    private static final float SUFFIX_RELATIVE_SIZE = 0.6f;

    /**
     * Defaults for the five-argument setTextValueAnimatedInt: the text counts at 42, jumps to the
     * max of 44 and shrinks to the min of 38. Units are scaled pixels, which is what
     * TextView.setTextSize(float) takes.
     */
    private static final float ANIMATION_TEXT_SIZE_DEFAULT = 42f;
    private static final float ANIMATION_TEXT_SIZE_MIN = 38f;
    private static final float ANIMATION_TEXT_SIZE_MAX = 44f;

    private AnimateUtils() {
    }

    /**
     * Returns the set unstarted, so the caller must start it. X1 and Y1 scale from 1 to 1.5
     * together over 300 ms, then X2 and Y2 scale back to 1 once X1 ends, so a full pop lasts about
     * 600 ms. The optional listener is attached to the whole set, so its end callback fires after
     * the shrink, not after the growth.
     */
    public static AnimatorSet createPopAnimation(View viewToPop, @Nullable AnimatorListener toClickListener) {
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator bounceAnimX1 = ObjectAnimator.ofFloat(viewToPop, "scaleX", 1f, SCALE_POP_ANIMATION);
        bounceAnimX1.setDuration(DURATION_POP_ANIMATION);
        bounceAnimX1.setInterpolator(OVERSHOOT_INTERPOLATOR);

        ObjectAnimator bounceAnimY1 = ObjectAnimator.ofFloat(viewToPop, "scaleY", 1f, SCALE_POP_ANIMATION);
        bounceAnimY1.setDuration(DURATION_POP_ANIMATION);
        bounceAnimY1.setInterpolator(OVERSHOOT_INTERPOLATOR);

        ObjectAnimator bounceAnimX2 = ObjectAnimator.ofFloat(viewToPop, "scaleX", SCALE_POP_ANIMATION, 1f);
        bounceAnimX2.setDuration(DURATION_POP_ANIMATION);
        bounceAnimX2.setInterpolator(OVERSHOOT_INTERPOLATOR);

        ObjectAnimator bounceAnimY2 = ObjectAnimator.ofFloat(viewToPop, "scaleY", SCALE_POP_ANIMATION, 1f);
        bounceAnimY2.setDuration(DURATION_POP_ANIMATION);
        bounceAnimY2.setInterpolator(OVERSHOOT_INTERPOLATOR);

        if (toClickListener != null) {
            animatorSet.addListener(toClickListener);
        }
        animatorSet.playTogether(bounceAnimX1, bounceAnimY1);
        // X1 and Y1 have the same duration, so ordering the shrink after X1 alone also places it
        // after Y1.
        animatorSet.play(bounceAnimX2).with(bounceAnimY2).after(bounceAnimX1);

        return animatorSet;
    }

    /**
     * Fades out over the long default of 5000 ms, then applies the given visibility.
     */
    public static void fade(final View view, final int visibility) {
        hideFadeOut(view, visibility, DEFAULT_FADE_OUT_DURATION);
    }

    /**
     * Alpha stays at 0 after the fade, and the given visibility is applied only in onAnimationEnd.
     * showFadeIn resets alpha to 0 and animates it back to 1.
     */
    public static void hideFadeOut(final View view, final int visibility, int duration) {

        view.animate().alpha(0).setDuration(duration)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {/* no-op */}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(visibility);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {/* no-op */}

                    @Override
                    public void onAnimationRepeat(Animator animation) {/* no-op */}
                });
    }

    /**
     * Skips views that are already visible, so a shown view does not blink from transparent; the
     * two-argument overload repeats the same check.
     */
    public static void showFadeIn(final View view) {

        if (view.getVisibility() != View.VISIBLE) {
            showFadeIn(view, DEFAULT_FADE_IN_DURATION);
        }
    }

    /**
     * Alpha is set to 0 before the view is made visible, which avoids one frame at full opacity.
     */
    public static void showFadeIn(final View view, final int duration) {

        if (view.getVisibility() != View.VISIBLE) {
            ViewCompat.setAlpha(view, 0);
            view.setVisibility(View.VISIBLE);
            // Setting the listener to null means a listener left by hideFadeOut on this view's
            // animator is not called for this fade-in.
            view.animate().alpha(1).setDuration(duration).setListener(null);
        }
    }

    /**
     * Uses the default sizes 42, 38 and 44.
     */
    public static void setTextValueAnimatedInt(TextView textView, int oldValue, int newValue, final String prefix, final
    String suffix) {
        setTextValueAnimatedInt(textView, oldValue, newValue, prefix, suffix, ANIMATION_TEXT_SIZE_DEFAULT, ANIMATION_TEXT_SIZE_MIN, ANIMATION_TEXT_SIZE_MAX);
    }

    /**
     * Equal values skip the animation and go straight to the end colour and the min size.
     * Otherwise the number counts from oldValue to the absolute newValue over 650 ms. After that
     * the colour fades from the start colour to the end colour over 200 ms while the size shrinks
     * from max to min over 400 ms. Example with defaults, 3 to 7 and prefix "+": the text shows
     * "+3" to "+7" at 42, jumps to 44 and shrinks to 38. The set is started here and not returned,
     * so callers cannot cancel it.
     */
    public static void setTextValueAnimatedInt(final TextView textView, int oldValue, int newValue, final String prefix, final
    String suffix, float defaultTextSize, float minTextSize, float maxTextSize) {

        if (oldValue == newValue) {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.colorStatsAnimationEnd));
            textView.setTextSize(minTextSize);

            // Shows the absolute value, so -5 appears as "5" between the prefix and suffix.
            resizeSuffixAndPrefix(textView, prefix + Math.abs(newValue) + suffix, prefix, suffix);
        } else {

            ValueAnimator animator = getTextValueAnimator(textView, oldValue, Math.abs(newValue), prefix, suffix);

            ValueAnimator textSizeAnimator = getTextSizeAnimator(textView, minTextSize, maxTextSize);
            textSizeAnimator.setDuration(400);

            ValueAnimator colorAnimation = getTextColorAnimator(textView);
            colorAnimation.setDuration(200);

            // The start colour and default size are set before starting so the counting phase
            // shows them; the colour and size animators later override both.
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.colorStatsAnimationStart));
            textView.setTextSize(defaultTextSize);

            AnimatorSet set = new AnimatorSet();
            // Each before() is relative to the count, so colour and size both begin when the count
            // ends and run in parallel.
            set.play(animator).before(colorAnimation).before(textSizeAnimator);

            set.start();

        }
    }


    /**
     * A fixed 650 ms, whatever the two values are.
     */
    public static int getTextValueAnimationDurationMillis(int oldValue, int newValue) {
        return 650;
    }

    @NonNull
    private static ValueAnimator getTextValueAnimator(final TextView textView, int oldValue, int newValue, final String prefix, final String suffix) {
        ValueAnimator animator = ValueAnimator.ofInt(oldValue, newValue);
        animator.setDuration(getTextValueAnimationDurationMillis(oldValue, newValue));
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                String fullText = prefix + valueAnimator.getAnimatedValue().toString() + suffix;
                textView.setText(fullText);
                resizeSuffixAndPrefix(textView, fullText, prefix, suffix);
            }
        });
        return animator;
    }


    /**
     * Sets the text as SPANNABLE so that getText returns a Spannable the cast accepts. For
     * "+12pts" with prefix "+" and suffix "pts", the spans cover index 0 to 1 and 3 to 6, both
     * shown at 0.6 size. An empty or null prefix or suffix gets no span. The suffix is located by
     * its length from the end, so fullText must end with it.
     */
    private static void resizeSuffixAndPrefix(TextView view, String fullText, String prefix, String suffix) {
        view.setText(fullText, TextView.BufferType.SPANNABLE);
        Spannable spannableText = (Spannable) view.getText();

        if (!TextUtils.isEmpty(prefix)) {
            spannableText.setSpan(new RelativeSizeSpan(SUFFIX_RELATIVE_SIZE), 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (!TextUtils.isEmpty(suffix)) {
            spannableText.setSpan(new RelativeSizeSpan(SUFFIX_RELATIVE_SIZE), fullText.length() - suffix.length(), fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Runs from max down to min, so the text jumps to the max size and then shrinks smoothly; the
     * caller sets the duration.
     */
    private static ValueAnimator getTextSizeAnimator(final TextView textView, float minTextSize, float maxTextSize) {
        ValueAnimator textSizeAnimator = ValueAnimator.ofFloat(maxTextSize, minTextSize);
        textSizeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        textSizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                textView.setTextSize((float) valueAnimator.getAnimatedValue());
            }
        });
        return textSizeAnimator;
    }

    private static ValueAnimator getTextColorAnimator(final TextView textView) {
        // Uses the same resource colours as the direct setTextColor calls; ArgbEvaluator blends
        // them channel by channel, alpha included.
        Integer colorFrom = textView.getContext().getResources().getColor(R.color.colorStatsAnimationStart);
        Integer colorTo = textView.getContext().getResources().getColor(R.color.colorStatsAnimationEnd);
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                textView.setTextColor((Integer) animator.getAnimatedValue());
            }

        });
        return colorAnimation;
    }


}
