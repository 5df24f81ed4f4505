/*
 * Displays the exam grade header: an explanation text that depends on whether every gradable
 * correction has reported a grade, and the formatted grade coloured either by FormatUtils or in
 * grey. update reads all its values from the header item on each bind, so the header must be
 * rebound after the item's grade changes.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.correctionList;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.utils.FormatUtils;

class TrainingAnnalsCorrectionListHeaderViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_training_annals_correction_header_grade_textview) TextView gradeTextView;
    @BindView(R.id.item_training_annals_correction_header_nograde_explanation_textview) TextView noGradeExplanationTextView;


    private TrainingAnnalsCorrectionListHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    static TrainingAnnalsCorrectionListHeaderViewHolder newInstance(Context context, ViewGroup parent){
        // Inflated with attachToRoot set to false, since the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_training_annals_correction_header, parent, false);
        return new TrainingAnnalsCorrectionListHeaderViewHolder(itemView);
    }

    void update(TrainingAnnalsCorrectionListHeaderItem iItem) {
        final Context context = itemView.getContext();
        Integer totalGrade = iItem.totalGrade();
        float grade = iItem.grade();

        int gradeColor;
        // Until every expected grade has arrived, the score is grey and the no-grade explanation
        // is shown. Once grading is complete, a missing total still forces grey because there is
        // nothing to compare the grade against.
        if(iItem.isGradeComplete()) {
            noGradeExplanationTextView.setText(R.string.training_annals_annalsContentScreen_correction_with_grade_explanation_text);
            gradeColor = totalGrade == null ? ContextCompat.getColor(context, R.color.colorGrey) : FormatUtils.getGradeColor(context, grade, totalGrade);
        }else{
            noGradeExplanationTextView.setText(R.string.training_annals_annalsContentScreen_correction_no_grade_explanation_text);
            gradeColor = ContextCompat.getColor(context, R.color.colorGrey);
        }

        // The completeness flag and a nullable float total are passed straight through, so a null
        // total reaches formatGrade as null rather than 0.
        gradeTextView.setText(FormatUtils.formatGrade(context, iItem.isGradeComplete(), grade, totalGrade == null ? null : totalGrade.floatValue()));
        gradeTextView.setTextColor(gradeColor);
    }
}
