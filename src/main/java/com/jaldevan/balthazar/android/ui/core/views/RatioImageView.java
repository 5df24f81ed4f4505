/*
 * Sizes an image view so that one side follows from the other: the height comes from the measured
 * width or, if that ratio is unset, the width from the measured height.
 */
package com.jaldevan.balthazar.android.ui.core.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.jaldevan.balthazar.android.R;

/**
 * An image view that maintains its size ratio.
 */
public class RatioImageView extends BlendedImageView {

    /**
     * Both ratios start at -1, and any value not above zero leaves that axis to normal
     * measurement.
     */
    private float mWidthHeightRatio = -1f;
    private float mHeightWidthRatio = -1f;

    public RatioImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RatioView);
            // Styleable indices 0 and 1 are read as the two ratios, keeping -1 when an attribute
            // is absent; the array is recycled after reading.
            mWidthHeightRatio = a.getFloat(0, mWidthHeightRatio);
            mHeightWidthRatio = a.getFloat(1, mHeightWidthRatio);
            a.recycle();
        }
    }

    /**
     * Set the width/height ratio.
     *
     * @param widthHeightRatio The ratio to set. -1 for undefined.
     */
    public void setWidthHeightRatio(float widthHeightRatio) {
        mWidthHeightRatio = widthHeightRatio;
        // Without a new layout pass the stored ratio would not reach onMeasure until something
        // else requested layout.
        requestLayout();
    }

    /**
     * Set the height/width ratio.
     *
     * @param heightWidthRatio The ratio to set. -1 for undefined.
     */
    public void setHeightWidthRatio(float heightWidthRatio) {
        mHeightWidthRatio = heightWidthRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width-based ratio wins when both are set. Example: width spec size 300 and ratio 0.5
        // give an exact height of 150, with the int cast truncating any fraction.
        if (mWidthHeightRatio > 0.0) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (width * mWidthHeightRatio);
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        } else if (mHeightWidthRatio > 0.0) {
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            // Height spec size 200 with ratio 1.5 gives an exact width of 300, and the height spec
            // passes through unchanged.
            int width = (int) (height * mHeightWidthRatio);
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
