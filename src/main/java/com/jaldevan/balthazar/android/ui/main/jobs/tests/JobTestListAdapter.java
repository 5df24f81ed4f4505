/*
 * Supplies the job test list with rows: each view holder it creates gets the shared presenter, so
 * a click on any row goes back to that one presenter.
 */
package com.jaldevan.balthazar.android.ui.main.jobs.tests;

import android.view.ViewGroup;

import com.jaldevan.balthazar.android.core.model.content.progression.JobTestProgression;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListAdapter;

public class JobTestListAdapter extends BaseListAdapter<JobTestListItemViewHolder, JobTestProgression> {

    private final JobTestListMvp.IPresenter presenter;

    JobTestListAdapter(JobTestListMvp.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public JobTestListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflation uses the parent's context and passes the parent for layout parameters without
        // attaching the row to it.
        return JobTestListItemViewHolder.newInstance(parent.getContext(), parent, presenter);
    }
}
