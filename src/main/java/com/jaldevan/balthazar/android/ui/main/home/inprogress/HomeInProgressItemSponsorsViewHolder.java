/*
 * Row holder for the sponsors card: newInstance inflates its layout, the constructor binds
 * closeButton and makes the holder the click listener of both that button and the whole row, and
 * onClick routes each tap to the matching presenter sponsors callback.
 */
package com.jaldevan.balthazar.android.ui.main.home.inprogress;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.StudyLocalContentInProgress;

class HomeInProgressItemSponsorsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    @BindView(R.id.close_button)
    View closeButton;

    private final HomeInProgressMvp.IPresenter presenter;

    private HomeInProgressItemSponsorsViewHolder(View itemView, HomeInProgressMvp.IPresenter presenter) {
        super(itemView);
        this.presenter = presenter;

        ButterKnife.bind(this, itemView);
        closeButton.setOnClickListener(this);
        itemView.setOnClickListener(this);
    }

    static HomeInProgressItemSponsorsViewHolder newInstance(Context context, ViewGroup parent, HomeInProgressMvp.IPresenter presenter) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_in_progress_sponsors, parent, false);
        return new HomeInProgressItemSponsorsViewHolder(view, presenter);
    }

    /**
     * The row stays as inflated; nothing from the model is shown.
     */
    void update(StudyLocalContentInProgress model) {

    }

    @Override
    public void onClick(View v) {

        // Routing depends only on the clicked view's id, so any view other than close_button
        // counts as a tap on the card.
        if(v.getId()==R.id.close_button) {
            presenter.onSponsorsItemCloseClicked();
        } else {
            presenter.onSponsorsItemClicked();
        }

    }

}
