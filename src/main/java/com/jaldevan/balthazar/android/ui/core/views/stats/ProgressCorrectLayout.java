/*
 * Shows a percentage of correct answers as a ring chart together with a text value. init picks a
 * small or normal layout from a boolean attribute, finds the pie chart and text view, and loads
 * the correct and incorrect colors. setValueInt fills the text and passes the number to
 * setPieChartData. That method builds a two-slice data set, the correct share and its remainder to
 * 100, and animates it into the chart.
 */
package com.jaldevan.balthazar.android.ui.core.views.stats;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.utils.AnimateUtils;

import java.util.ArrayList;

public class ProgressCorrectLayout extends ConstraintLayout {

    private PieChart pieChart;
    private TextView txtValue;

    private int colorCorrect;
    private int colorIncorrect;

    public ProgressCorrectLayout(@NonNull Context context) {
        super(context);
        init(null);
    }

    public ProgressCorrectLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ProgressCorrectLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        // Without attributes, as in the single-argument constructor, the normal layout is used.
        boolean isSmallLayout = false;
        if (attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(
                    attrs, R.styleable.ProgressCorrectLayout);
            isSmallLayout = attributes.getBoolean(0, false);
            attributes.recycle();
        }
        if (isSmallLayout) {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_piechart_with_value_small, this, true);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_piechart_with_value, this, true);
        }

        pieChart = findViewById(R.id.pie_chart);
        // Both layouts must contain these two ids, because later calls on pieChart and txtValue
        // assume they were found.
        txtValue = findViewById(R.id.quiz_results_score_correct_answer_percent_textview);

        colorCorrect = ContextCompat.getColor(getContext(), R.color.colorProgressCorrect);
        colorIncorrect = ContextCompat.getColor(getContext(), R.color.colorProgressIncorrect);
        pieChart.setNoDataText("...");
    }

    public void setValueInt(int value) {

        // A negative value means no score: the chart gets 0, so the whole ring takes the incorrect
        // color, and the text shows a dash.
        if (value >= 0) {
            setPieChartData(value);
            txtValue.setText(getContext().getString(R.string.courseAndQuiz_quizResult_correctAnswers_percent_text, String.valueOf(value)));
        } else {
            setPieChartData(0);
            txtValue.setText("-");
        }
    }

    private void setPieChartData(int valueCorrect) {

        final ArrayList<PieEntry> pieEntries = new ArrayList<>();
        pieEntries.add(new PieEntry(valueCorrect));
        // For values in 0..100 the two entries sum to 100; for 75 the slices are 75 correct and 25
        // incorrect.
        pieEntries.add(new PieEntry(100 - valueCorrect));
        final PieDataSet pieDataSet = new PieDataSet(pieEntries, "");

        pieDataSet.setDrawIcons(false);

        pieDataSet.setSliceSpace(0f);
        pieDataSet.setSelectionShift(0.0f);

        // add colors to dataset
        final ArrayList<Integer> colors = new ArrayList<>();

        // Colors are matched to entries by order, so the correct color must stay first; alpha 255
        // makes both fully opaque.
        colors.add(ColorTemplate.colorWithAlpha(colorCorrect, 255));
        colors.add(ColorTemplate.colorWithAlpha(colorIncorrect, 255));

        pieDataSet.setColors(colors);

        final PieData pieData = new PieData(pieDataSet);
        // Text size 0 hides the per-slice numbers, leaving the text view as the only readout.
        pieData.setValueTextSize(0);

        // The animation lasts at least 800 ms even when the computed text duration is shorter, so
        // small scores still animate visibly.
        final int textDuration = Math.max(800, AnimateUtils.getTextValueAnimationDurationMillis(0, valueCorrect));
        pieChart.animateX(textDuration);
        pieChart.animateY(textDuration);
        pieChart.setDrawEntryLabels(false);
        pieChart.getLegend().setEnabled(false);
        pieChart.getDescription().setEnabled(false);
        pieChart.setData(pieData);
        pieChart.setHoleRadius(92f);
        // Highlights entry 0 of data set 0, the correct slice; with selection shift 0 it does not
        // move outward.
        pieChart.highlightValue(0, 0);
        pieChart.invalidate();
    }

}
