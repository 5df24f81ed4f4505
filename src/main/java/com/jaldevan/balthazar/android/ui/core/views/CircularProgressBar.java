/*
 * Draws a ring-shaped progress indicator as three arcs stacked in one rectangle: a full background
 * arc, then the secondary progress, then the primary progress on top. Angles, stroke width and
 * colors come from layout attributes or built-in defaults. Setters store a value and call
 * invalidate, and onDraw turns progress/max into a fraction of sweepAngle on each pass. The arcs
 * share one Paint whose color is swapped before each draw.
 */
package com.jaldevan.balthazar.android.ui.core.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.jaldevan.balthazar.android.R;

public class CircularProgressBar extends View {

    /**
     * Angles are in degrees as Canvas.drawArc takes them: 0 points right, and positive sweeps run
     * clockwise.
     */
    private static final int DEFAULT_START_ANGLE = 0;
    private static final int DEFAULT_SWEEP_ANGLE = 360;
    /**
     * A default width of 0 gives a hairline stroke, because Paint draws width 0 at one pixel.
     */
    private static final int DEFAULT_ARC_WIDTH = 0;

    private float startAngle;
    private float sweepAngle;
    private int arcWidth;

    private int colorProgress;
    private int colorSecondaryProgress;
    private int colorBackground;

    private int progress;
    private int secondaryProgress;
    /**
     * Starts at 0. Until setMax is called, onDraw draws no progress and setProgress clamps every
     * value to 0.
     */
    private int max;
    private Paint arcPaint;
    private RectF arcRectF;

    public CircularProgressBar(Context context) {
        super(context);
        startAngle = DEFAULT_START_ANGLE;
        sweepAngle = DEFAULT_SWEEP_ANGLE;
        arcWidth = DEFAULT_ARC_WIDTH;
        colorProgress = ContextCompat.getColor(context, R.color.colorBlue);
        colorSecondaryProgress = ContextCompat.getColor(context, R.color.colorRed);
        colorBackground = ContextCompat.getColor(context, R.color.colorGreyLight);
        initView(context);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initView(context);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initView(context);
    }

    @TargetApi(21)
    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
        initView(context);
    }

    private void readAttributes(Context context, AttributeSet attrs){
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.CircularProgressBar);
        // Attributes are read by their index in the CircularProgressBar styleable array, so these
        // indices must follow that array's order.
        startAngle = attributes.getFloat(0, DEFAULT_START_ANGLE);
        sweepAngle = attributes.getFloat(1, DEFAULT_SWEEP_ANGLE);
        // Converts the dimension to whole pixels, dropping any fraction.
        arcWidth = attributes.getDimensionPixelOffset(2, DEFAULT_ARC_WIDTH);
        colorProgress = attributes.getColor(4, ContextCompat.getColor(context, R.color.colorBlue));
        colorSecondaryProgress = attributes.getColor(5, ContextCompat.getColor(context, R.color.colorRed));
        colorBackground = attributes.getColor(3, ContextCompat.getColor(context, R.color.colorGreyLight));
        attributes.recycle();
    }

    private void initView(Context context){
        //Arc paint to draw primary progress, secondary progress and background
        arcPaint = new Paint();
        arcPaint.setStyle(Paint.Style.STROKE);
        // Stroke width is fixed here. setArcWidth must update the paint as well as the field, or
        // the drawn line keeps its old width.
        arcPaint.setStrokeWidth(arcWidth);
        //Rect where arc will be drawn in
        arcRectF = new RectF(0, 0, 0, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //Arc rect size
        arcRectF.left = arcWidth / 2;
        arcRectF.right = getWidth() - arcWidth / 2;
        arcRectF.top = arcWidth / 2;
        arcRectF.bottom = getHeight() - arcWidth / 2;

        //Draw background
        arcPaint.setColor(colorBackground);
        canvas.drawArc(arcRectF, startAngle, sweepAngle, false, arcPaint);

        //Draw secondary progress
        arcPaint.setColor(colorSecondaryProgress);
        // For example, secondaryProgress 30 with max 120 and sweepAngle 360 gives 0.25 × 360 = 90
        // degrees. Both arcs start at startAngle, so the primary arc drawn next covers the
        // overlap.
        float secondaryAngle = (max != 0 ? ((float)secondaryProgress/max) : 0) * sweepAngle;
        canvas.drawArc(arcRectF, startAngle, secondaryAngle, false, arcPaint);

        //Draw progress
        arcPaint.setColor(colorProgress);
        float progressAngle = (max != 0 ? ((float)progress/max) : 0) * sweepAngle;
        canvas.drawArc(arcRectF, startAngle, progressAngle, false, arcPaint);
    }

    /**
     * Clamps against the max held at the time of the call, so call setMax first. With max still 0,
     * setProgress(50) stores 0.
     */
    public void setProgress(int progress) {
        if(progress < 0){
            progress = 0;
        }else if(progress > max){
            progress = max;
        }
        this.progress = progress;
        invalidate();
    }

    /**
     * Unlike setProgress, the value is not clamped here.
     */
    public void setSecondaryProgress(int secondaryProgress) {
        this.secondaryProgress = secondaryProgress;
        invalidate();
    }

    /**
     * Values already stored are not re-clamped. The next draw simply divides them by the new max.
     */
    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setArcWidth(int arcWidth) {
        this.arcWidth = arcWidth;
        arcPaint.setStrokeWidth(arcWidth);
        invalidate();
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
        invalidate();
    }
}
