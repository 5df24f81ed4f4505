package com.jaldevan.balthazar.android.ui.core.views.charts;

import android.support.annotation.ColorInt;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.renderer.RadarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Radar renderer that marks the data points with colored circles of the given size.
 */
class CustomRadarChartRenderer extends RadarChartRenderer {

    private final int circleSize;
    private int circleColor;

    CustomRadarChartRenderer(RadarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler, int circleSize) {
        super(chart, animator, viewPortHandler);
        this.circleSize = circleSize;
    }

    void setCircleColor(@ColorInt int circleColor) {
        this.circleColor = circleColor;
    }
}
