// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart, not served): a radar (web)
// chart: one axis per entry index, a web, one polygon per data set and the labels around it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.renderer.RadarChartRenderer;
import com.github.mikephil.charting.renderer.XAxisRendererRadarChart;
import com.github.mikephil.charting.utils.Utils;

public class RadarChart extends Chart<RadarData> {

    // set in init(), which runs before the field initializers of this class: no initializers
    protected YAxis mYAxis;
    protected RadarChartRenderer mRenderer;
    protected XAxisRendererRadarChart mXAxisRenderer;
    private float mWebLineWidth;
    private float mWebLineWidthInner;
    private int mWebColor = Color.rgb(122, 122, 122);
    private int mWebColorInner = Color.rgb(122, 122, 122);
    private int mWebAlpha = 150;

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mYAxis = new YAxis();
        mWebLineWidth = Utils.convertDpToPixel(1.5f);
        mWebLineWidthInner = Utils.convertDpToPixel(0.75f);
        mRenderer = new RadarChartRenderer(this, mAnimator, mViewPortHandler);
        mXAxisRenderer = new XAxisRendererRadarChart(mViewPortHandler, mXAxis, this);
    }

    @Override
    protected void calcMinMax() {
        mYAxis.calculate(mData.getYMin(), mData.getYMax());
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    /** In dp, kept in pixels. */
    public void setWebLineWidth(float width) {
        mWebLineWidth = Utils.convertDpToPixel(width);
    }

    public float getWebLineWidth() {
        return mWebLineWidth;
    }

    /** In dp, kept in pixels. */
    public void setWebLineWidthInner(float width) {
        mWebLineWidthInner = Utils.convertDpToPixel(width);
    }

    public float getWebLineWidthInner() {
        return mWebLineWidthInner;
    }

    public void setWebColor(int color) {
        mWebColor = color;
    }

    public int getWebColor() {
        return mWebColor;
    }

    public void setWebColorInner(int color) {
        mWebColorInner = color;
    }

    public int getWebColorInner() {
        return mWebColorInner;
    }

    public void setWebAlpha(int alpha) {
        mWebAlpha = alpha;
    }

    public int getWebAlpha() {
        return mWebAlpha;
    }

    /** Angle between two axes, in degrees. */
    public float getSliceAngle() {
        IRadarDataSet set = mData != null ? mData.getMaxEntryCountSet() : null;
        // A chart without entries gets 360 here, while MPAndroidChart divides by the largest set's
        // entry count with no such guard.
        return set == null || set.getEntryCount() == 0 ? 360f : 360f / set.getEntryCount();
    }

    /** Pixels per unit of value, the web filling the view less room for the labels. */
    public float getFactor() {
        RectF content = mViewPortHandler.getContentRect();
        // MPAndroidChart divides half the smaller content side by the range and keeps label room
        // in the chart offsets; this stub takes the label size off the radius instead.
        float radius = Math.min(content.width(), content.height()) / 2f
                - Math.max(mXAxis.mLabelRotatedWidth, mXAxis.mLabelRotatedHeight);
        return Math.max(0f, radius) / mYAxis.mAxisRange;
    }

    public float getYRange() {
        return mYAxis.mAxisRange;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        IRadarDataSet set = mData.getMaxEntryCountSet();
        if (set == null || set.getEntryCount() == 0) {
            return;
        }
        mXAxisRenderer.computeSize();
        // Only the web, polygons and X labels are drawn; MPAndroidChart also draws Y labels,
        // values, highlights, legend and description.
        mRenderer.drawData(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
    }
}
