/*
 * Row holder for the welcome card: newInstance inflates its layout, the constructor makes the
 * whole row the only click target, and every tap calls the presenter's onWelcomeItemClicked.
 * update has the same signature as in the profile and sponsors holders but leaves the row
 * unchanged.
 */
package com.jaldevan.balthazar.android.ui.main.home.inprogress;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.StudyLocalContentInProgress;

class HomeInProgressItemWelcomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    private final HomeInProgressMvp.IPresenter presenter;

    private HomeInProgressItemWelcomeViewHolder(View itemView, HomeInProgressMvp.IPresenter presenter) {
        super(itemView);
        this.presenter = presenter;
        // No views are bound here, so the holder makes no ButterKnife call.
        itemView.setOnClickListener(this);
    }

    static HomeInProgressItemWelcomeViewHolder newInstance(Context context, ViewGroup parent, HomeInProgressMvp.IPresenter presenter) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_in_progress_welcome, parent, false);
        return new HomeInProgressItemWelcomeViewHolder(view, presenter);
    }

    void update(StudyLocalContentInProgress model) {

    }

    @Override
    public void onClick(View view) {
        presenter.onWelcomeItemClicked();
    }

}
