/*
 * Shows one correction post as a list row and reports taps on that row to the list presenter.
 * newInstance inflates the row layout and builds the holder, whose constructor binds the title
 * view and makes the whole row its own click listener. update then stores the current item and
 * writes the post's title, and onClick passes that stored item's post to the presenter.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.correctionList;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.Post;

class TrainingAnnalsCorrectionListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final TrainingAnnalsCorrectionListMvp.IPresenter presenter;
    /**
     * Null until the first update call. It is replaced on every rebind, so a recycled row reports
     * the post it currently shows.
     */
    private TrainingAnnalsCorrectionListItem currentItem;

    @BindView(R.id.item_training_annals_correction_title_textview) TextView titleTextView;


    private TrainingAnnalsCorrectionListViewHolder(View itemView,
                                                   TrainingAnnalsCorrectionListMvp.IPresenter presenter,
                                                   boolean isExam) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        this.presenter = presenter;
        this.itemView.setOnClickListener(this);
    }

    static TrainingAnnalsCorrectionListViewHolder newInstance(Context context,
                                                              ViewGroup parent,
                                                              TrainingAnnalsCorrectionListMvp.IPresenter presenter,
                                                              boolean isExam) {
        // The parent is passed so the layout params resolve against it, but attachToRoot is false
        // because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_training_annals_correction, parent, false);
        return new TrainingAnnalsCorrectionListViewHolder(view, presenter, isExam);
    }

    void update(TrainingAnnalsCorrectionListItem trainingAnnalsCorrectionListItem) {
        currentItem = trainingAnnalsCorrectionListItem;

        Context context = itemView.getContext();
        Post correction = trainingAnnalsCorrectionListItem.correction();

        titleTextView.setText(correction.title());
    }

    @Override
    public void onClick(View v) {
        // A tap that comes before any update call is ignored.
        if (this.currentItem != null) {
            presenter.onCorrectionItemClicked(this.currentItem.correction());
        }
    }

}
