/*
 * Radar chart renderer that first draws the normal data set through the library, then draws a
 * filled dot at each entry's vertex on top of it. Each dot's position follows the same animation
 * phases as the chart, so the dots move with the animated shape.
 */
package com.jaldevan.balthazar.android.ui.core.views.charts;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.renderer.RadarChartRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Radar renderer that also marks each data point with a filled circle of the given size, in the
 * circle color.
 */
class CustomRadarChartRenderer extends RadarChartRenderer {

    private final int circleSize;
    /**
     * A new Paint is black until setCircleColor is called.
     */
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    CustomRadarChartRenderer(RadarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler, int circleSize) {
        super(chart, animator, viewPortHandler);
        this.circleSize = circleSize;
        circlePaint.setStyle(Paint.Style.FILL);
    }

    void setCircleColor(@ColorInt int circleColor) {
        circlePaint.setColor(circleColor);
    }

    @Override
    protected void drawDataSet(Canvas c, IRadarDataSet dataSet) {
        // Drawn first, so the dots land on top of the filled area and its outline.
        super.drawDataSet(c, dataSet);

        float sliceAngle = mChart.getSliceAngle();
        float factor = mChart.getFactor();
        MPPointF center = mChart.getCenterOffsets();
        // A pooled point reused for every entry and handed back to the pool after the loop.
        MPPointF point = MPPointF.getInstance(0, 0);
        for (int j = 0; j < dataSet.getEntryCount(); j++) {
            // Distance from the centre is the value above the axis minimum, scaled to pixels and
            // to the vertical animation phase. For example, y 8, a minimum of 0 and a factor of 10
            // give 80 px at full phase.
            float value = (dataSet.getEntryForIndex(j).getY() - mChart.getYAxis().mAxisMinimum) * factor * mAnimator.getPhaseY();
            // Entry j sits at j slice angles from the chart's rotation, with the angle scaled by
            // the horizontal animation phase.
            Utils.getPosition(center, value, sliceAngle * j * mAnimator.getPhaseX() + mChart.getRotationAngle(), point);
            // Divided as a float, so an odd size such as 5 gives a 2.5 px radius.
            c.drawCircle(point.x, point.y, circleSize / 2f, circlePaint);
        }
        MPPointF.recycleInstance(point);
    }
}
