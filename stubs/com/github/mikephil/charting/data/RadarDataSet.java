// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart, not served): one polygon of
// a radar chart and its style.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class RadarDataSet extends DataSet<RadarEntry> implements IRadarDataSet {

    private int mFillColor = android.graphics.Color.rgb(140, 234, 255);
    private int mFillAlpha = 85;
    private boolean mDrawFilled;
    private float mLineWidth = Utils.convertDpToPixel(2.5f);
    private boolean mDrawHighlightCircleEnabled;
    private boolean mDrawHighlightIndicators = true;

    public RadarDataSet(List<RadarEntry> values, String label) {
        super(values, label);
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    @Override
    public int getFillColor() {
        return mFillColor;
    }

    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    @Override
    public int getFillAlpha() {
        return mFillAlpha;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    /** In dp, kept in pixels. */
    public void setLineWidth(float width) {
        // No clamping happens here; MPAndroidChart first limits the width to 0.2 to 10 dp.
        mLineWidth = Utils.convertDpToPixel(width);
    }

    @Override
    public float getLineWidth() {
        return mLineWidth;
    }

    public void setDrawHighlightCircleEnabled(boolean enabled) {
        mDrawHighlightCircleEnabled = enabled;
    }

    public void setDrawHighlightIndicators(boolean enabled) {
        mDrawHighlightIndicators = enabled;
    }
}
