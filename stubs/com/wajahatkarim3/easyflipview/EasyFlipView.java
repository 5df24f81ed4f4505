// Stand-in for EasyFlipView (com.wajahatkarim3.easyflipview, not served): a FrameLayout with two
// children, the back side first and the front side second. The front shows at start;
// flipTheView() turns to the other side (animated by a rotation about Y) and then tells the
// listener the side now shown.
package com.wajahatkarim3.easyflipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class EasyFlipView extends FrameLayout {

    private static final int FLIP_DURATION_MS = 400;

    public enum FlipState {
        FRONT_SIDE, BACK_SIDE
    }

    public interface OnFlipAnimationListener {
        void onViewFlipCompleted(EasyFlipView easyFlipView, FlipState newCurrentSide);
    }

    private FlipState flipState = FlipState.FRONT_SIDE;
    private OnFlipAnimationListener onFlipListener;

    public EasyFlipView(Context context) {
        super(context);
    }

    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Any number of children is accepted here, and missing ones are skipped, whereas
        // EasyFlipView throws IllegalStateException when it hosts more than two direct children.
        showSide();
    }

    public void setOnFlipListener(OnFlipAnimationListener listener) {
        this.onFlipListener = listener;
    }

    public boolean isFrontSide() {
        return flipState == FlipState.FRONT_SIDE;
    }

    public boolean isBackSide() {
        return flipState == FlipState.BACK_SIDE;
    }

    public void flipTheView() {
        flipTheView(true);
    }

    public void flipTheView(boolean withAnimation) {
        flipState = isFrontSide() ? FlipState.BACK_SIDE : FlipState.FRONT_SIDE;
        animate().cancel();
        if (!withAnimation) {
            setRotationY(0f);
            showSide();
            notifyFlipped();
            return;
        }
        // The flip always takes the fixed 400 ms here, whereas EasyFlipView lets its duration be
        // set.
        animate().rotationY(90f).setDuration(FLIP_DURATION_MS / 2).withEndAction(new Runnable() {
            @Override
            public void run() {
                showSide();
                setRotationY(-90f);
                animate().rotationY(0f).setDuration(FLIP_DURATION_MS / 2).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        notifyFlipped();
                    }
                });
            }
        });
    }

    private void showSide() {
        View back = getChildAt(0);
        View front = getChildAt(1);
        if (back != null) {
            back.setVisibility(isBackSide() ? VISIBLE : GONE);
        }
        if (front != null) {
            front.setVisibility(isFrontSide() ? VISIBLE : GONE);
        }
    }

    private void notifyFlipped() {
        if (onFlipListener != null) {
            onFlipListener.onViewFlipCompleted(this, flipState);
        }
    }
}
