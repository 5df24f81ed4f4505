/*
 * Plugs the discipline rows into a list adapter that can also hold ads. Every item reports the
 * same view type, so all rows share one holder kind. Each holder is built from the parent's
 * context and given the presenter. An item is bound only when the holder is a discipline row
 * holder.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.disciplineList;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jaldevan.balthazar.android.ui.ads.adsList.BaseAdsListAdapterDelegate;

class TrainingAnnalsDisciplineListAdapter extends BaseAdsListAdapterDelegate<TrainingAnnalsDisciplineListItem> {

    private final TrainingAnnalsDisciplineListMvp.IPresenter presenter;

    public TrainingAnnalsDisciplineListAdapter(TrainingAnnalsDisciplineListMvp.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemViewType(int itemPosition, TrainingAnnalsDisciplineListItem item) {
        return 0;
    }

    @Override
    public TrainingAnnalsDisciplineListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return TrainingAnnalsDisciplineListViewHolder.newInstance(parent.getContext(), parent, presenter);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int itemPosition, TrainingAnnalsDisciplineListItem item) {
        // A holder of any other kind is skipped rather than cast, so a mismatched holder cannot
        // throw here.
        if (holder instanceof TrainingAnnalsDisciplineListViewHolder) {
            ((TrainingAnnalsDisciplineListViewHolder)holder).update(itemPosition, item);
        }
    }
}
