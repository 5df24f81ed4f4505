/*
 * Shows one Job row in a list: its title, and a comma-separated skills line whose label is set in
 * a separate font. The skills line is hidden when the job has no skills. newInstance inflates the
 * row layout. The constructor binds the two text fields and makes the whole row clickable. update
 * keeps the Job so that a later click can pass it to the presenter.
 */
package com.jaldevan.balthazar.android.ui.main.jobs.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.job.Job;
import com.jaldevan.balthazar.android.core.model.content.job.Skill;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;
import com.jaldevan.balthazar.android.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class JobListItemViewHolder extends BaseListViewHolder<Object> implements View.OnClickListener {

    @BindView(R.id.item_title)
    TextView itemTitle;
    @BindView(R.id.txt_skills)
    TextView txtSkills;

    private JobListMvp.IPresenter presenter;
    private Job model;

    static JobListItemViewHolder newInstance(Context context, ViewGroup parent, JobListMvp.IPresenter presenter) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_job_list, parent, false);
        return new JobListItemViewHolder(view, presenter);
    }

    private JobListItemViewHolder(View itemView, JobListMvp.IPresenter presenter) {
        super(itemView);
        this.presenter = presenter;
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click before the first update is ignored, since model is still null.
        if (model != null) {
            presenter.onItemClicked(model);
        }
    }

    @Override
    public void update(int position, Object item) {
        // Items arrive typed as Object, so any item that is not a Job fails this cast.
        model = (Job) item;
        itemTitle.setText(model.title());

        if (model.skills() != null && !model.skills().isEmpty()) {
            Context context = itemView.getContext();

            txtSkills.setVisibility(View.VISIBLE);

            List<String> skillsList = new ArrayList<>(model.skills().size());
            for (Skill skill : model.skills()) {
                skillsList.add(skill.name());
            }
            // For skills named Java and Kotlin this yields "Java, Kotlin".
            String skillsString = TextUtils.join(", ", skillsList);

            String fullText = context.getString(R.string.jobListScreen_skills_text, skillsString);
            // Formatting the same string with an empty argument leaves only the label text around
            // the skills, which is handed with the font name to applyFontTextView.
            String boldText = context.getString(R.string.jobListScreen_skills_text, "");
            String fontBold = context.getString(R.string.fontAvenirMedium);

            UIUtils.applyFontTextView(txtSkills, fullText, boldText, fontBold);
        } else {
            // Visibility is set in both branches because holders are reused, so a row that earlier
            // showed skills would otherwise keep showing them.
            txtSkills.setVisibility(View.GONE);

        }
    }
}
