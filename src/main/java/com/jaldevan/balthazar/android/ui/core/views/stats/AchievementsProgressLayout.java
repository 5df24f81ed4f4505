/*
 * Shows a horizontal row of numbered circles, one per step value, separated by a divider drawable.
 * addViews replaces the row with one white-text circle per value, in array order. setValue then
 * tints the circles from the first up to positionIndex with the reached color. Each circle waits a
 * longer delay than the one before, so they light up in sequence on the view's message queue.
 */
package com.jaldevan.balthazar.android.ui.core.views.stats;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldevan.balthazar.android.R;

public class AchievementsProgressLayout extends LinearLayout{

    private int colorReached;
    private int colorDefault;

    private final static int TEXT_SIZE = 12;
    private final static int ANMATION_COLOR_DURATION_MS = 600;

    public AchievementsProgressLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public AchievementsProgressLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AchievementsProgressLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        //set a dividerDrawable
        setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_12dp));
        setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        colorReached = ContextCompat.getColor(getContext(), R.color.colorStatsAnimationEnd);
        colorDefault = ContextCompat.getColor(getContext(), R.color.greyish);
    }

    /**
     * Each circle is a TextView whose background is the circle shape drawable; setValue tints only
     * children whose background is non-null.
     */
    private void addView(int stepValue) {
        TextView txtView = new TextView(getContext());
        txtView.setTextSize(TEXT_SIZE);
        txtView.setTextColor(Color.WHITE);
        txtView.setGravity(Gravity.CENTER);
        txtView.setBackgroundResource(R.drawable.shape_circle_stats);
        txtView.setText(String.valueOf(stepValue));

        this.addView(txtView);
    }

    public void addViews(int[] stepValues) {
        // Existing circles are removed first, so calling this twice gives one row, not two.
        removeAllViews();
        for(int stepValue : stepValues){
            addView(stepValue);
        }
    }

    public void setValue(int value, int positionIndex) {
        // A negative index tints nothing. An index past the last child makes getChildAt return
        // null, which fails the instanceof check and is skipped.
        if(positionIndex >= 0) {
            int i = 0;
            while(i <= positionIndex) {
                View currentChild = getChildAt(i);
                if(currentChild instanceof TextView){
                    if(currentChild.getBackground() != null) {
                        changeBackgroundColorWithAnimation((TextView) currentChild, i);
                    }
                }
                i++;
            }
        }
    }

    private void changeBackgroundColorWithAnimation(TextView textView, int positionIndex){
        //value dependant of the number of step
        final int delay = ANMATION_COLOR_DURATION_MS * (positionIndex + 1);
        final TextView tmpTextView = textView;
        textView.postDelayed(new Runnable() {
            @Override
            public void run() {
                tmpTextView.getBackground().setColorFilter(colorReached, PorterDuff.Mode.SRC_IN);
            }
        }, delay);
    }
}
