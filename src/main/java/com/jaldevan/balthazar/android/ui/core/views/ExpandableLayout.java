/*
 * Vertical LinearLayout that shows or hides only its last child, so earlier children such as a
 * header stay in place. setExpanded either applies the state at once or runs a ValueAnimator on
 * the child's height. Each animation frame reports its offset to the listener, and onToggle fires
 * only when the state really changed. Each new call cancels any running animation first.
 */
package com.jaldevan.balthazar.android.ui.core.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Vertical layout whose last child expands and collapses, with or without a height animation.
 */
public class ExpandableLayout extends LinearLayout {

    private static final long ANIMATION_DURATION_MS = 300;

    /**
     * Starts expanded. It is set to the target state as soon as setExpanded is called, so
     * isExpanded reports the target even while an animation is still running.
     */
    private boolean expanded = true;
    private OnExpandListener onExpandListener;
    private ValueAnimator animator;

    public ExpandableLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggleExpansion() {
        setExpanded(!expanded, true);
    }

    public void setOnExpandListener(OnExpandListener onExpandListener) {
        this.onExpandListener = onExpandListener;
    }

    /**
     * The listener's onToggle is called when the state changes, at the end of the animation.
     */
    public void setExpanded(final boolean expand, boolean animate) {
        final View child = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
        // Recorded before expanded is overwritten. Setting the same state again still re-applies
        // it, but onToggle is not called.
        final boolean changed = expand != expanded;
        expanded = expand;
        // Cancelling stops the previous animation's end handler from overwriting the visibility
        // and height set by this call.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // With no children the state is stored but nothing is shown or animated.
        if (child == null) {
            return;
        }
        if (!animate) {
            // WRAP_CONTENT undoes any fixed height left from an earlier animation.
            child.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            child.setVisibility(expand ? VISIBLE : GONE);
            child.requestLayout();
            if (changed) {
                notifyToggle(child);
            }
            return;
        }

        // Measures the child at the layout's exact width with an unbounded height to get its
        // natural height, even if it is currently GONE or collapsed.
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        final int fullHeight = child.getMeasuredHeight();
        // Kept visible during the animation so the shrinking or growing height can be seen; the
        // end handler sets the final visibility.
        child.setVisibility(VISIBLE);
        animator = expand ? ValueAnimator.ofFloat(0f, 1f) : ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(ANIMATION_DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float offset = (float) animation.getAnimatedValue();
                // With fullHeight 200 px and offset 0.25, the child gets a height of 50 px on this
                // frame.
                child.getLayoutParams().height = (int) (fullHeight * offset);
                child.requestLayout();
                if (onExpandListener != null) {
                    onExpandListener.onExpandOffset(ExpandableLayout.this, child, offset, expand);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator.cancel also calls onAnimationEnd, so this flag keeps a cancelled
            // animation from applying its final state.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                // At the end, the fixed pixel height is swapped for WRAP_CONTENT so later content
                // changes can still resize the child.
                child.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                child.setVisibility(expand ? VISIBLE : GONE);
                child.requestLayout();
                if (changed) {
                    notifyToggle(child);
                }
            }
        });
        animator.start();
    }

    private void notifyToggle(View child) {
        if (onExpandListener != null) {
            onExpandListener.onToggle(this, child, expanded);
        }
    }

    public interface OnExpandListener {
        void onToggle(ExpandableLayout view, View child, boolean isExpanded);

        void onExpandOffset(ExpandableLayout view, View child, float offset, boolean isExpanding);
    }
}
