/*
 * Shows one finished annals row: title, coefficient, time spent and grade, read from the item's
 * category, exam progression and grade progression. newInstance inflates the row layout and the
 * constructor binds its views. update then fills them each time the row is bound to an item,
 * hiding any score view whose value is missing. The two buttons forward the last bound item to the
 * presenter.
 */
package com.jaldevan.balthazar.android.ui.main.results.annals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.AnnalsInfo;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.progression.AnnalsGradeProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.ExamProgression;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;
import com.jaldevan.balthazar.android.ui.core.views.results.ScoreView;
import com.jaldevan.balthazar.android.utils.FormatUtils;

public class AnnalsResultsViewHolder extends BaseListViewHolder<AnnalsResultsItem> {

    private final AnnalsResultsMvp.IPresenter presenter;

    @BindView(R.id.results_annals_title_textview)
    TextView titleTextView;
    @BindView(R.id.results_annals_coefficient_scoreview)
    ScoreView coefficientScoreView;
    @BindView(R.id.results_annals_grade_scoreview)
    ScoreView gradeScoreView;
    @BindView(R.id.results_annals_time_scoreview)
    ScoreView timeScoreView;

    /**
     * Last item passed to update, so button clicks report the row's current item. It is null until
     * the first update.
     */
    private AnnalsResultsItem currentItem;

    private AnnalsResultsViewHolder(View itemView, AnnalsResultsMvp.IPresenter presenter) {
        super(itemView);

        this.presenter = presenter;
        // Binding must come before update, which writes to the bound views.
        ButterKnife.bind(this, itemView);
    }

    static AnnalsResultsViewHolder newInstance(Context context, ViewGroup parent, AnnalsResultsMvp.IPresenter presenter) {
        // parent supplies layout params only. With attachToRoot false, attaching the row is left
        // to the list.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_results_annals, parent, false);

        return new AnnalsResultsViewHolder(itemView, presenter);
    }

    @Override
    public void update(int position, AnnalsResultsItem item) {
        currentItem = item;
        Context context = this.itemView.getContext();

        Category category = item.category();
        // The title stays empty and the coefficient hidden when the item has no category or no
        // annals info.
        String categoryTitle = "";
        Integer coefficent = null;
        if (category != null) {
            categoryTitle = category.title();
            AnnalsInfo annalsInfo = category.annalsInfo();
            if(annalsInfo != null){
                coefficent = annalsInfo.coefficient();
            }
        }
        this.titleTextView.setText(categoryTitle);
        if (coefficent == null) {
            this.coefficientScoreView.setVisibility(View.GONE);
        }
        else {
            this.coefficientScoreView.setVisibility(View.VISIBLE);
            this.coefficientScoreView.setValue(String.valueOf(coefficent));
        }

        ExamProgression examProgression = item.examProgression();
        Integer timeElapsed = null;
        if(examProgression != null) {
            timeElapsed = examProgression.timeElapsed();
        }
        // Time is hidden when there is no exam progression or no elapsed time.
        if (timeElapsed == null) {
            this.timeScoreView.setVisibility(View.GONE);
        }
        else {
            //Format time spent in hours and minutes
            this.timeScoreView.setVisibility(View.VISIBLE);
            String timeString = FormatUtils.getHoursAndMinutesDurationString(timeElapsed,
                    context.getString(R.string.common_timer_separator));
            this.timeScoreView.setValue(timeString);
        }

        AnnalsGradeProgression annalsGradeProgression = item.gradeProgression();
        Float grade = null;
        Float maxGrade = null;
        // Without a grade progression, maxGrade stays null and the grade view is hidden.
        boolean isGradeComplete = false;
        if(annalsGradeProgression != null) {
            isGradeComplete = annalsGradeProgression.isGradeComplete();
            grade = annalsGradeProgression.grade();
            maxGrade = annalsGradeProgression.maxGrade();
        }

        //Display grade
        if (maxGrade == null) {
            this.gradeScoreView.setVisibility(View.GONE);
        }
        else {
            this.gradeScoreView.setVisibility(View.VISIBLE);
            // grade may still be null here. It is passed to formatGrade together with
            // isGradeComplete.
            String gradeString = FormatUtils.formatGrade(context, isGradeComplete, grade, maxGrade);
            this.gradeScoreView.setValue(gradeString);

            //Display Colour grade
            this.gradeScoreView.setValueTextColor(
                    FormatUtils.getGradeColor(context, grade, maxGrade.intValue()));
        }
    }

    @OnClick(R.id.results_annals_grade_button)
    public void onGradeButtonClicked() {
        // If clicked before update, currentItem is null, and the presenter's launch ignores a null
        // item.
        presenter.onAnnalsGradeButtonClicked(currentItem);
    }

    @OnClick(R.id.results_annals_correction_button)
    public void onCorrectionButtonClicked() {
        presenter.onAnnalsCorrectionButtonClicked(currentItem);
    }

}
