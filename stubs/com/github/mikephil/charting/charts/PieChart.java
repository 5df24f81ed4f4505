// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart, not served): a pie (ring)
// chart: one slice per entry, the highlighted slice moved out, a hole in the middle.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends Chart<PieData> {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * Entry labels are never drawn in this stub, so this flag has no effect; MPAndroidChart draws
     * them when it is set.
     */
    private boolean mDrawEntryLabels = true;
    private float mHoleRadiusPercent = 50f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void calcMinMax() {
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    /** In percent of the radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getY());
        }
        RectF content = mViewPortHandler.getContentRect();
        float radius = Math.min(content.width(), content.height()) / 2f - set.getSelectionShift();
        if (total <= 0f || radius <= 0f) {
            return;
        }
        float angle = mRotationAngle;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = 360f * Math.abs(set.getEntryForIndex(i).getY()) / total;
            boolean highlighted = mHighlightedDataSet == 0 && (int) mHighlightedX == i;
            float shift = highlighted ? set.getSelectionShift() : 0f;
            double middle = Math.toRadians(angle + sweep / 2f);
            float cx = content.centerX() + (float) (shift * Math.cos(middle));
            float cy = content.centerY() + (float) (shift * Math.sin(middle));
            mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(mOval, angle + set.getSliceSpace() / 2f,
                    Math.max(0f, sweep - set.getSliceSpace()) * mAnimator.getPhaseY(), true, mPaint);
            angle += sweep * mAnimator.getPhaseX();
        }
        // Only the white hole is drawn here; MPAndroidChart also draws a translucent ring around
        // the hole and the center text.
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(content.centerX(), content.centerY(), radius * mHoleRadiusPercent / 100f, mPaint);
    }
}
