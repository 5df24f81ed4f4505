// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart, not served): draws the web
// and the data set polygons of a radar chart.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class RadarChartRenderer {

    protected RadarChart mChart;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mWebPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarChartRenderer(RadarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mWebPaint.setStyle(Paint.Style.STROKE);
    }

    public void drawData(Canvas c) {
        drawWeb(c);
        for (IRadarDataSet set : mChart.getData().getDataSets()) {
            if (set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    protected void drawWeb(Canvas c) {
        int count = mChart.getData().getMaxEntryCountSet().getEntryCount();
        float sliceAngle = mChart.getSliceAngle();
        float radius = mChart.getYRange() * mChart.getFactor();
        MPPointF center = mChart.getCenterOffsets();
        MPPointF p1 = MPPointF.getInstance(0, 0);
        MPPointF p2 = MPPointF.getInstance(0, 0);

        mWebPaint.setStrokeWidth(mChart.getWebLineWidth());
        mWebPaint.setColor(mChart.getWebColor());
        mWebPaint.setAlpha(mChart.getWebAlpha());
        for (int i = 0; i < count; i++) {
            Utils.getPosition(center, radius, sliceAngle * i + mChart.getRotationAngle(), p1);
            c.drawLine(center.x, center.y, p1.x, p1.y, mWebPaint);
        }

        mWebPaint.setStrokeWidth(mChart.getWebLineWidthInner());
        mWebPaint.setColor(mChart.getWebColorInner());
        mWebPaint.setAlpha(mChart.getWebAlpha());
        // This stub spaces the inner rings evenly by label count; MPAndroidChart places them at
        // the Y axis label values.
        int levels = mChart.getYAxis().getLabelCount() - 1;
        for (int level = 1; level <= levels; level++) {
            float r = radius * level / levels;
            for (int i = 0; i < count; i++) {
                Utils.getPosition(center, r, sliceAngle * i + mChart.getRotationAngle(), p1);
                Utils.getPosition(center, r, sliceAngle * (i + 1) + mChart.getRotationAngle(), p2);
                c.drawLine(p1.x, p1.y, p2.x, p2.y, mWebPaint);
            }
        }
    }

    protected void drawDataSet(Canvas c, IRadarDataSet dataSet) {
        float sliceAngle = mChart.getSliceAngle();
        float factor = mChart.getFactor();
        MPPointF center = mChart.getCenterOffsets();
        MPPointF p = MPPointF.getInstance(0, 0);
        Path path = new Path();
        for (int j = 0; j < dataSet.getEntryCount(); j++) {
            float value = (dataSet.getEntryForIndex(j).getY() - mChart.getYAxis().mAxisMinimum) * factor * mAnimator.getPhaseY();
            Utils.getPosition(center, value, sliceAngle * j * mAnimator.getPhaseX() + mChart.getRotationAngle(), p);
            if (j == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        path.close();

        if (dataSet.isDrawFilledEnabled()) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(dataSet.getFillColor());
            mRenderPaint.setAlpha(dataSet.getFillAlpha());
            c.drawPath(path, mRenderPaint);
        }
        // The outline is always stroked here; MPAndroidChart skips it when the set is filled with
        // a fill alpha of 255.
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(dataSet.getColor(0));
        mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
        c.drawPath(path, mRenderPaint);
    }
}
