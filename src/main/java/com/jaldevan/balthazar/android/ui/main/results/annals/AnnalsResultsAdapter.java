/*
 * Item delegate that renders annals result rows inside the ads-aware list: it inflates an
 * AnnalsResultsViewHolder wired to the presenter and binds each AnnalsResultsItem to it.
 */
package com.jaldevan.balthazar.android.ui.main.results.annals;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jaldevan.balthazar.android.ui.ads.adsList.BaseAdsListAdapterDelegate;

class AnnalsResultsAdapter extends BaseAdsListAdapterDelegate<AnnalsResultsItem> {

    private final AnnalsResultsMvp.IPresenter presenter;

    AnnalsResultsAdapter(AnnalsResultsMvp.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public AnnalsResultsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return AnnalsResultsViewHolder.newInstance(parent.getContext(), parent, presenter);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int itemPosition, AnnalsResultsItem item) {
        // A holder of any other type is left untouched.
        if (holder instanceof AnnalsResultsViewHolder) {
            ((AnnalsResultsViewHolder) holder).update(itemPosition, item);
        }
    }

    @Override
    public int getItemViewType(int itemPosition, AnnalsResultsItem item) {
        // Every annals item uses the single view type 0.
        return 0;
    }
}
