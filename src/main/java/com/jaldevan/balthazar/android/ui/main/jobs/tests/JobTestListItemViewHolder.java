/*
 * A list row for one job test: it shows the job title and, when the test has content, a progress
 * label. update stores the item and sets the texts. A click sends the stored item to the
 * presenter, which picks the screen to open.
 */
package com.jaldevan.balthazar.android.ui.main.jobs.tests;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.progression.JobTestProgression;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;

public class JobTestListItemViewHolder extends BaseListViewHolder<JobTestProgression> implements View.OnClickListener{

    @BindView(R.id.item_title)
    TextView itemTitle;
    @BindView(R.id.test_progression)
    TextView itemProgression;
    @BindColor(R.color.colorGreen) int colorGreen;
    @BindColor(R.color.colorRed) int colorRed;

    private JobTestListMvp.IPresenter presenter;
    private JobTestProgression model;

    static JobTestListItemViewHolder newInstance(Context context, ViewGroup parent, JobTestListMvp.IPresenter presenter){
        View view = LayoutInflater.from(context).inflate(R.layout.item_job_test_list, parent, false);
        return new JobTestListItemViewHolder(view, presenter);
    }

    private JobTestListItemViewHolder(View itemView, JobTestListMvp.IPresenter presenter) {
        super(itemView);
        this.presenter = presenter;
        ButterKnife.bind(this,itemView);
        // The whole row is the click target, so a tap anywhere on it reaches onClick.
        this.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // No item is sent before the first update call.
        if(model != null) {
            presenter.onItemClicked(model);
        }
    }

    @Override
    public void update(int position, JobTestProgression item) {
        model = item;
        itemTitle.setText(item.job().title());
        // There are four cases by answered over total: 0 of 0 makes the row non-clickable with no
        // label, 5 of 5 shows the finished label in green, 2 of 5 shows the in-progress label in
        // red, and 0 of 5 removes the label with GONE.
        if(item.numberOfContentTotal() == 0){
            itemView.setClickable(false);
            itemProgression.setVisibility(View.INVISIBLE);
        } else {
            itemView.setClickable(true);
            // The label is reset first because a recycled row keeps the label state from its
            // previous item.
            itemProgression.setVisibility(View.INVISIBLE);
            if(item.numberOfContentAnswered() == item.numberOfContentTotal()) {
                itemProgression.setVisibility(View.VISIBLE);
                itemProgression.setText(R.string.common_progression_finished_label);
                itemProgression.setTextColor(colorGreen);

            } else if(item.numberOfContentAnswered() > 0 ) {
                itemProgression.setVisibility(View.VISIBLE);
                itemProgression.setText(R.string.common_progression_in_progress_label);
                itemProgression.setTextColor(colorRed);
            } else {
                itemProgression.setVisibility(View.GONE);
            }
        }
    }
}
