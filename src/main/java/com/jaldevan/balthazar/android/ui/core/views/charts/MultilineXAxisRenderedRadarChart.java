/*
 * Draws radar axis labels that may span several newline-separated lines, placing each outside the
 * web at its spoke's angle and drawing the last line with a separate subtitle paint.
 * renderAxisLabels first finds the longest formatted label. For each entry it then computes an
 * angle, picks a distance correction from that angle and the line count, converts polar to screen
 * position around the chart center, and hands the label to drawLabel. The subtitle paint starts
 * blue with the axis text size and typeface, and only setSubtitleTextColor changes it.
 */
package com.jaldevan.balthazar.android.ui.core.views.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRendererRadarChart;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class MultilineXAxisRenderedRadarChart extends XAxisRendererRadarChart {

    private RadarChart radarChart;
    /**
     * Kept apart from the axis label paint, which renderAxisLabels resets from the axis on every
     * pass.
     */
    private Paint mAxisSubtitleLabelPaint;

    MultilineXAxisRenderedRadarChart(ViewPortHandler viewPortHandler, XAxis xAxis, RadarChart chart) {
        super(viewPortHandler, xAxis, chart); //TODO use Subtitle Text Size
        radarChart = chart;

        mAxisSubtitleLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAxisSubtitleLabelPaint.setColor(Color.BLUE);
        mAxisSubtitleLabelPaint.setTextSize(mAxis.getTextSize());
        mAxisSubtitleLabelPaint.setTypeface(mAxisLabelPaint.getTypeface());
    }

    @Override
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        final String[] lines = formattedLabel.split("\n");
        // Two lines give a title plus a subtitle 1.3 text sizes lower. Otherwise only the first,
        // second and last lines are drawn, at offsets of 0, 1.2 and 2.6 text sizes; at 10 px text
        // that is 0, 12 and 26 px.
        if (lines.length == 2) {
            Utils.drawXAxisValue(c, lines[0], x, y, mAxisLabelPaint, anchor, angleDegrees);
            Utils.drawXAxisValue(c, lines[1], x, y + mAxisLabelPaint.getTextSize() * 1.3f,
                    mAxisSubtitleLabelPaint, anchor, angleDegrees);
        } else {
            Utils.drawXAxisValue(c, lines[0], x, y,
                    mAxisLabelPaint, anchor, angleDegrees);
            Utils.drawXAxisValue(c, lines[1], x, y + mAxisLabelPaint.getTextSize() * 1.2f,
                    mAxisLabelPaint, anchor, angleDegrees);
            Utils.drawXAxisValue(c, lines[lines.length - 1], x, y + mAxisLabelPaint.getTextSize() * 1.3f * 2,
                    mAxisSubtitleLabelPaint, anchor, angleDegrees);
        }
    }

    @Override
    public void renderAxisLabels(Canvas c) {

        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled())
            return;

        float labelRotationAngleDegrees = mXAxis.getLabelRotationAngle();
        // Centers each label horizontally and at a quarter of its height; the point is pooled and
        // returned at the end.
        MPPointF drawLabelAnchor = MPPointF.getInstance(0.5f, 0.25f);

        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());

        float sliceangle = radarChart.getSliceAngle();
        // calculate the factor that is needed for transforming the value to pixels
        float factor = radarChart.getFactor();
        MPPointF center = radarChart.getCenterOffsets();
        MPPointF pOut = MPPointF.getInstance(0, 0);
        int labelMaxLength = 0;
        // Get maximum number of character for labels
        for (int i = 0; i < radarChart.getData().getMaxEntryCountSet().getEntryCount(); i++) {
            String label = mXAxis.getValueFormatter().getFormattedValue(i, mXAxis);
            if (label != null && label.length() > labelMaxLength) {
                labelMaxLength = label.length();
            }
        }

        for (int i = 0; i < radarChart.getData().getMaxEntryCountSet().getEntryCount(); i++) {
            String label = mXAxis.getValueFormatter().getFormattedValue(i, mXAxis);
            // Spoke angle wrapped by % 360; with slice 72 and rotation 270, five entries get 270,
            // 342, 54, 126 and 198.
            float angle = (sliceangle * i + radarChart.getRotationAngle()) % 360f;

            // Shift top and bottom label to show between
            final String[] lines = label.split("\n");
            float correctionFactor;
            int nbLines = lines.length;

            if (lines.length >= 1) {
                // Fraction of the radius by angle: within 15 degrees of 0 or 360 gives 0.6,
                // exactly 180 gives 0.6, from 170 to 190 gives 0.7, exactly 90 gives 0.5, other
                // angles under 170 give 0.55, and the rest give 0.7 for labels of more than two
                // lines or else 0.6.
                if ((angle >= 0 && angle <= 15) || (angle >= 345 && angle <= 360)) {
                    correctionFactor = 0.6f;
                } else if (angle == 180) {
                    correctionFactor = 0.6f;
                } else if (angle >= 170 && angle <= 190) {
                    correctionFactor = 0.7f;
                } else if (angle == 90) {
                    correctionFactor = 0.5f;
                } else if (angle > 0 && angle < 170) {
                    correctionFactor = 0.55f;
                } else {
                    if (nbLines > 2) {
                        correctionFactor = 0.7f;
                    } else {
                        correctionFactor = 0.6f;
                    }
                }
            } else {
                correctionFactor = 1.1f;
            }

            // Short labels, with the longest under ten characters, sit 1.8 times farther out; for
            // example, 0.55 becomes 0.99.
            if (labelMaxLength < 10) {
                correctionFactor *= 1.8f;
            }

            // Distance is y range times factor times correction plus half the rotated label width;
            // y range 100, factor 1.3 and correction 0.6 give 78 plus that half width.
            Utils.getPosition(center,
                    radarChart.getYRange() * factor * correctionFactor
                            + mXAxis.mLabelRotatedWidth / 2f,
                    angle, pOut);

            int yCorrection = 0;
            // Labels exactly at 0 or 180 degrees are lifted by 0.8 text sizes per line; two lines
            // at 15 px text move up 24 px.
            if (angle == 0 || angle == 180) {
                yCorrection = (int) -(mAxisLabelPaint.getTextSize() * 0.8 * nbLines);
            }

            // Call to drawLabel defined in this class (override parent's)
            drawLabel(c, label, pOut.x, pOut.y + yCorrection - mXAxis.mLabelRotatedHeight / 2.f,
                    drawLabelAnchor, labelRotationAngleDegrees);
        }

        // All three points came from the pool and are returned here, so none may be used
        // afterwards.
        MPPointF.recycleInstance(center);
        MPPointF.recycleInstance(pOut);
        MPPointF.recycleInstance(drawLabelAnchor);
    }

    public void setSubtitleTextColor(int subtitleTextColor) {
        // Takes effect on the next draw, because drawLabel reads this paint each time.
        mAxisSubtitleLabelPaint.setColor(subtitleTextColor);
    }
}
