package com.jaldevan.balthazar.android.ui.login.welcome.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

import com.jaldevan.balthazar.android.ui.core.adapters.IViewPagerItem;

/**
 *
 * Base class for the welcome pages
 *
 */
public abstract class BaseWelcomePageView extends ConstraintLayout implements IViewPagerItem {

    private static final long ANIMATION_MILLISECONDS = 2000;

    private float mPhase;
    private ObjectAnimator mAnimator;

    /**
     * constructor
     *
     * @param context The current context
     */
    public BaseWelcomePageView(@NonNull Context context) {
        super(context);
        // Layout comes first because initView binds the inflated children. Both run inside this
        // super constructor, before subclass field initializers, so bound fields must not declare
        // initial values.
        initLayout(context);
        // Layout editor previews get the layout without binding or animation setup.
        if (!isInEditMode()) {
            initialize(context, null);
        }
    }

    /**
     * constructor
     *
     * @param context The current context
     * @param attrs The XML attributes
     */
    public BaseWelcomePageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
        if (!isInEditMode()) {
            initialize(context, attrs);
        }
    }

    /**
     * constructor
     *
     * @param context The current context
     * @param attrs The XML attributes
     * @param defStyleAttr The default styles
     */
    public BaseWelcomePageView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
        if (!isInEditMode()) {
            initialize(context, attrs);
        }
    }

    /**
     * The animation duration for the current page.
     * To be overriden
     *
     * @return The duration
     */
    protected long getAnimationDuration() {
        return ANIMATION_MILLISECONDS;
    }

    private void initialize(@NonNull Context context, @Nullable AttributeSet attrs) {
        mPhase = 0;
        initView(context, attrs);
    }

    /**
     * Starts the animation sequence to display the page
     */
    protected void animatePageOn() {
        // Cancelling first keeps two animators from writing the phase at once.
        if (null != mAnimator) {
            mAnimator.cancel();
        }
        // "phase" is resolved by name to setPhase, so renaming either one breaks the animation.
        mAnimator = ObjectAnimator.ofFloat(this, "phase", 0f, 1f);
        mAnimator.setDuration(getAnimationDuration());
        mAnimator.start();
    }

    /**
     * Stops the animation to hide the page
     */
    protected void animatePageOff() {
        if (null != mAnimator) {
            mAnimator.cancel();
        }
    }

    /**
     * The setter for the animation property, public as the animator finds only public setters
     *
     * @param phase A value 0..1
     */
    public void setPhase(float phase) {
        // Repeated values are skipped. mPhase starts at 0, so a first run's 0 frame may never
        // reach onAnimatePage. Subclasses zero their alphas before starting for that reason.
        if (phase != mPhase) {
            mPhase = phase;
            onAnimatePage(mPhase);
        }
    }

    /**
     * Retrieves a value associated to a sub-phase of the animation.
     * The returned value is always 0..1
     *
     * @param phase The current phase
     * @param start The start of the sub-phase, between 0 and 1
     * @param len The length for the sub-phase
     * @return 0..1 range
     */
    protected float getSubPhase(float phase, float start, float len) {
        // Example: phase 0.5, start 0.4, len 0.4 gives 0.25. A len of 0 acts as a step: 0 before
        // start, 1 from start on.
        if (phase < start) {
            phase = 0f;
        } else if (phase >= start + len) {
            phase = 1f;
        } else {
            if (len > 0) {
                phase = (phase - start) / len;
            }
        }
        return phase;
    }

    protected abstract void onAnimatePage(float currentPhase);

    protected abstract void initLayout(Context context);

    protected abstract void initView(Context context, AttributeSet attrs);
}
