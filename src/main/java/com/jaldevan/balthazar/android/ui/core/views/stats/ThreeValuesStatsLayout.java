/*
 * Shows three labelled statistics inflated from a card layout, each value animated from a start
 * number to a target through AnimateUtils. Each setter stores the start value passed in, animates
 * the text from it to the new value, and then stores the new value. The matching getter therefore
 * returns the latest target, which the caller can pass back as the next start. Labels are set
 * separately, and the first label and value can be hidden.
 */
package com.jaldevan.balthazar.android.ui.core.views.stats;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.utils.AnimateUtils;

public class ThreeValuesStatsLayout extends FrameLayout {

    private TextView txtLabel1;
    private TextView txtValue1;
    private TextView txtLabel2;
    private TextView txtValue2;
    private TextView txtLabel3;
    private TextView txtValue3;

    private int currentValue1;
    private int currentValue2;
    private int currentValue3;

    public ThreeValuesStatsLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public ThreeValuesStatsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThreeValuesStatsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){

        LayoutInflater.from(getContext()).inflate(R.layout.card_stats, this, true);

        txtLabel1 = findViewById(R.id.txt_label1);
        txtLabel2 = findViewById(R.id.txt_label2);
        txtLabel3 = findViewById(R.id.txt_label3);

        txtValue1 = findViewById(R.id.txt_value1);
        txtValue2 = findViewById(R.id.txt_value2);
        txtValue3 = findViewById(R.id.txt_value3);

    }

    // value1 =====================================================

    public void setValue1Percent(int currentValue1, int valuePercent){
        // The stored value is only the animation start; it is replaced by the target right after,
        // so getCurrentValue1 then returns valuePercent.
        this.currentValue1 = currentValue1;
        AnimateUtils.setTextValueAnimatedInt(txtValue1, this.currentValue1, valuePercent, "", "%");
        this.currentValue1 = valuePercent;
    }

    public void setValue1PercentVariation(int lastValue1, int newValue1){
        this.currentValue1 = lastValue1;
        // Zero and positive variations get a plus prefix and negative ones a minus; the number
        // itself is passed to the animation unchanged.
        String prefix = "+";
        if(newValue1 < 0){
            prefix = "-";
        }
        AnimateUtils.setTextValueAnimatedInt(txtValue1, this.currentValue1, newValue1, prefix, "%");
        this.currentValue1 = newValue1;
    }

    // value2 =======================================================

    public void setValue2Int(int currentValue2, int value2){
        this.currentValue2 = currentValue2;
        // An empty prefix and suffix show the bare integer, unlike the first value, which gets a %
        // suffix.
        AnimateUtils.setTextValueAnimatedInt(txtValue2, this.currentValue2, value2, "", "");
        this.currentValue2 = value2;
    }

    // value3 =========================================================

    public void setValue3Int(int currentValue3, int value3){
        this.currentValue3 = currentValue3;
        AnimateUtils.setTextValueAnimatedInt(txtValue3, this.currentValue3, value3, "", "");
        this.currentValue3 = value3;
    }

    public int getCurrentValue1(){
        return currentValue1;
    }

    public int getCurrentValue2(){
        return currentValue2;
    }

    public int getCurrentValue3(){
        return currentValue3;
    }

    public void setTextLabel1(String label1){
        txtLabel1.setText(label1);
    }

    public void setTextLabel2(String label2){
        txtLabel2.setText(label2);
    }

    public void setTextLabel3(String label3){
        txtLabel3.setText(label3);
    }

    public void hideValue1(){
        // Both label and value are set to GONE, so the slot takes no space in the layout.
        txtLabel1.setVisibility(View.GONE);
        txtValue1.setVisibility(View.GONE);
    }
}
