/*
 * Draws one rectangle from the left edge whose width is a fraction of the view's width, filled
 * with a configurable color. The color comes from the ScoreBarView styleable when inflated from
 * XML, or from setBarColor later. Both setters invalidate so onDraw repaints with the new values.
 */
package com.jaldevan.balthazar.android.ui.core.views.results;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;

import com.jaldevan.balthazar.android.R;

public class ScoreBarView extends View {
    /**
     * A fraction of the width, not a 0 to 100 value, because onDraw multiplies it by the width
     * directly. No range is enforced.
     */
    private float barPercent;
    @ColorInt
    private int barColor = 0;

    private Paint barPaint;

    public ScoreBarView(Context context) {
        super(context);
        initView(context);
    }

    public ScoreBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // readAttributes must run before initView so the new Paint picks up the color from XML.
        readAttributes(context, attrs);
        initView(context);
    }

    public ScoreBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScoreBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
        initView(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ScoreBarView);
        // Index 0 is the first attribute declared in the ScoreBarView styleable; when it is absent
        // the color stays transparent.
        barColor = a.getColor(0, 0);
        a.recycle();
    }

    private void initView(Context context) {
        barPaint = new Paint();
        barPaint.setColor(barColor);
    }

    public void setBarPercent(float percent) {
        this.barPercent = percent;

        invalidate();
    }

    public void setBarColor(@ColorInt int barColor) {
        this.barColor = barColor;
        this.barPaint.setColor(barColor);

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, 0.25 on a 400px-wide view gives a 100px bar spanning the full height.
        int widthBar = Math.round(barPercent * getWidth());
        canvas.drawRect(0, 0, widthBar, getHeight(), barPaint);
    }
}
