/*
 * Extends the radar chart with a multiline axis label renderer and a custom data renderer, both
 * installed in init, and scales label distance by the view's measured width. The two setters cast
 * the installed renderers, so they rely on init having replaced them.
 */
package com.jaldevan.balthazar.android.ui.core.views.charts;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.RadarChart;
import com.jaldevan.balthazar.android.utils.UIUtils;

public class CustomRadarChart extends RadarChart {

    private static final int COLORED_CIRCLE_SIZE_DP = 4;

    public CustomRadarChart(Context context) {
        super(context);
    }

    public CustomRadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        // Runs after the parent's init so the renderers it set are overwritten by these two.
        super.init();
        // Replace default XRenderer
        mXAxisRenderer = new MultilineXAxisRenderedRadarChart(mViewPortHandler, mXAxis, this);
        // Replace default renderer
        mRenderer = new CustomRadarChartRenderer(this, mAnimator, mViewPortHandler, UIUtils.dpToPx(getContext(), COLORED_CIRCLE_SIZE_DP));
    }

    @Override
    public float getFactor() {
        // Width below 600 px gives 1, below 800 gives 1.3, otherwise 1.65; the axis renderer
        // multiplies label distance by this, so labels move outward on wider views.
        int widthPx = getMeasuredWidth();
        if (widthPx < 600) {
            return 1f;
        } else if (widthPx < 800) {
            return 1.3f;
        } else {
            return 1.65f;
        }
    }

    public void setXAxisSubtitleColor(@ColorInt int textColor) {
        ((MultilineXAxisRenderedRadarChart) mXAxisRenderer).setSubtitleTextColor(textColor);
    }

    public void setCircleColor(@ColorInt int color) {
        ((CustomRadarChartRenderer) mRenderer).setCircleColor(color);
    }
}
