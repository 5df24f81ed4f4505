/*
 * Feeds a RecyclerView from a mixed list in which header items get the header holder and every
 * other item gets the correction row holder. Row holders also receive the presenter and the exam
 * flag at creation, so they can reach the presenter and show exam data. The whole list is swapped
 * at once by setItemList, which redraws every row.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.correctionList;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

class TrainingAnnalsCorrectionListAdapter extends RecyclerView.Adapter{

    /**
     * View type 1 marks header rows and 0 marks everything else; getItemViewType and
     * onCreateViewHolder must agree on these values.
     */
    private static final int ITEM_VIEW_TYPE = 0;
    private static final int ITEM_HEADER_VIEW_TYPE = 1;

    private final TrainingAnnalsCorrectionListMvp.IPresenter presenter;

    private List<ITrainingAnnalsCorrectionListItem> itemList;
    private final boolean isExam;

    TrainingAnnalsCorrectionListAdapter(TrainingAnnalsCorrectionListMvp.IPresenter presenter, boolean isExam) {
        this.itemList = new ArrayList<>();
        this.presenter = presenter;
        this.isExam = isExam;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (ITEM_HEADER_VIEW_TYPE == viewType) ?
                TrainingAnnalsCorrectionListHeaderViewHolder.newInstance(parent.getContext(), parent) :
                TrainingAnnalsCorrectionListViewHolder.newInstance(parent.getContext(), parent, presenter, isExam);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ITrainingAnnalsCorrectionListItem iItem = itemList.get(position);
        // If the holder and item kinds do not match, the holder is left unbound rather than
        // throwing.
        if (holder instanceof TrainingAnnalsCorrectionListViewHolder && iItem instanceof TrainingAnnalsCorrectionListItem) {
            ((TrainingAnnalsCorrectionListViewHolder) holder).update((TrainingAnnalsCorrectionListItem) iItem);
        }else if(holder instanceof TrainingAnnalsCorrectionListHeaderViewHolder && iItem instanceof TrainingAnnalsCorrectionListHeaderItem) {
            ((TrainingAnnalsCorrectionListHeaderViewHolder) holder).update((TrainingAnnalsCorrectionListHeaderItem) iItem);
        }
    }

    @Override
    public int getItemViewType(int position) {
        ITrainingAnnalsCorrectionListItem iItem = itemList.get(position);
        return (iItem instanceof  TrainingAnnalsCorrectionListHeaderItem) ? ITEM_HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    void setItemList(List<ITrainingAnnalsCorrectionListItem> itemList) {
        // The adapter keeps the given list itself, not a copy. Since no per-item diff is computed,
        // notifyDataSetChanged rebinds all rows.
        this.itemList = itemList;
        notifyDataSetChanged();
    }
}
