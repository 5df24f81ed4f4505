/*
 * Shows one category's completion as a progress bar with its title. The layout is inflated
 * unattached, and views are bound by ButterKnife in the constructor. A null item leaves the row as
 * it was last bound.
 */
package com.jaldevan.balthazar.android.ui.main.results.courseAndQuiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryWithIconContentProgression;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;

public class CourseAndQuizProgressResultViewHolder extends BaseListViewHolder<CategoryWithIconContentProgression> {

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.txt_title)
    TextView txtTitle;

    private final CourseAndQuizResultsMvp.IPresenter presenter;


    private CourseAndQuizProgressResultViewHolder(View itemView, CourseAndQuizResultsMvp.IPresenter presenter) {
        super(itemView);
        this.presenter = presenter;
        ButterKnife.bind(this, itemView);
    }

    static CourseAndQuizProgressResultViewHolder newInstance(Context context, ViewGroup parent, CourseAndQuizResultsMvp.IPresenter presenter) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_course_and_quiz_result_progress, parent, false);
        return new CourseAndQuizProgressResultViewHolder(itemView, presenter);
    }

    @Override
    public void update(final int position, CategoryWithIconContentProgression item) {

        if (item != null) {
            // The maximum is fixed at 100, so completion is read as a percentage. For example, 40
            // fills 40% of the bar.
            progressBar.setMax(100);
            progressBar.setProgress(item.getCompletionProgression());

            // The title is set only when both category levels exist. Otherwise the earlier text
            // stays.
            if (item.category() != null && item.category().category() != null) {
                txtTitle.setText(item.category().category().title());
            }
        }
    }
}
