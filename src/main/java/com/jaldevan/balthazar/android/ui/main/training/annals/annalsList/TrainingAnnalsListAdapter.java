/*
 * Supplies the rows of the annals grid, each a TrainingAnnalsListViewHolder that reports its
 * button clicks to the shared presenter. It also gives the fragment the column count and per-item
 * span that the fragment passes to its GridLayoutManager.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsList;

import android.view.ViewGroup;

import com.jaldevan.balthazar.android.ui.core.adapters.BaseListAdapter;
import com.jaldevan.balthazar.android.utils.TabletUtils;

class TrainingAnnalsListAdapter extends BaseListAdapter<TrainingAnnalsListViewHolder, TrainingAnnalsListItem> {

    private final TrainingAnnalsListMvp.IPresenter presenter;
    private final boolean isTabletDevice;

    TrainingAnnalsListAdapter(TrainingAnnalsListMvp.IPresenter presenter, boolean isTabletDevice) {
        this.presenter = presenter;
        this.isTabletDevice = isTabletDevice;
    }

    @Override
    public TrainingAnnalsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return TrainingAnnalsListViewHolder.newInstance(parent.getContext(), parent, presenter);
    }

    public int getSpanCount() {
        // The column count depends only on the tablet flag, which is fixed at construction.
        return TabletUtils.getDefaultListSpanCount(isTabletDevice);
    }

    public int getSpanSize(int position) {
        // Every item takes exactly one column, so each row holds getSpanCount() items.
        return 1;
    }

}
