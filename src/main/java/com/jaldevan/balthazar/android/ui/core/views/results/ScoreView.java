/*
 * Shows a label, a value and a colored block stacked vertically, inflated from a layout into this
 * LinearLayout. Each constructor that receives attributes reads the label and block color first,
 * then initView inflates and binds the children and paints them. Every setter stores one of four
 * fields and calls refreshView, which writes all four onto the children, so the fields decide what
 * is shown after any change.
 */
package com.jaldevan.balthazar.android.ui.core.views.results;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;

public class ScoreView extends LinearLayout {

    @BindView(R.id.view_score_label_textview)
    TextView labelTextView;

    @BindView(R.id.view_score_value_textview)
    TextView valueTextView;

    @BindView(R.id.view_score_color_block_view)
    View colorBlockView;

    private String label;
    private @ColorInt int blockColor;
    private String value;
    private @ColorInt int valueTextColor;

    public ScoreView(Context context) {
        super(context);
        initView(context);
    }

    public ScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before initView because initView ends with refreshView; in the other
        // order the first paint would use a null label and a zero color.
        readAttributes(context, attrs);
        initView(context);
    }

    public ScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScoreView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
        initView(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = getContext().obtainStyledAttributes(
                attrs, R.styleable.ScoreView);
        label = attributes.getString(0);
        // A missing color attribute gives 0, which is fully transparent, so the block shows
        // nothing until setBlockColor is called.
        blockColor = attributes.getColor(1, 0);
        attributes.recycle();
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Clears any existing children so the inflated layout is the only content.
        removeAllViews();
        LayoutInflater.from(context).inflate(R.layout.view_score, this, true);
        ButterKnife.bind(this, this);
        // The value color starts as whatever color the layout gave the value text view, and
        // refreshView keeps reapplying it until setValueTextColor replaces it.
        valueTextColor = valueTextView.getCurrentTextColor();
        refreshView();
    }

    public void setLabel(String label) {
        this.label = label;
        refreshView();
    }

    public void setValueTextColor(@ColorInt int color) {
        this.valueTextColor = color;
        refreshView();
    }

    public void setValue(String value) {
        this.value = value;
        refreshView();
    }

    public void setBlockColor(@ColorInt int blockColor) {
        this.blockColor = blockColor;
        refreshView();
    }

    private void refreshView() {
        labelTextView.setText(label);
        valueTextView.setText(value);
        valueTextView.setTextColor(valueTextColor);
        colorBlockView.setBackgroundColor(blockColor);
    }
}
