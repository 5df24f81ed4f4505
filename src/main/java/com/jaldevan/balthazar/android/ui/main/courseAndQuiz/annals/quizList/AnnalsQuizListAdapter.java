/*
 * Feeds a list of quiz items to a RecyclerView. Every row is a holder built with the shared
 * presenter, and binding passes the item at that position into the holder's update. The whole list
 * is replaced by setItemList, which redraws every row.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.annals.quizList;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

class AnnalsQuizListAdapter extends RecyclerView.Adapter {

    private final AnnalsQuizListMvp.IPresenter presenter;
    private List<AnnalsQuizListItem> itemList = new ArrayList<>();

    AnnalsQuizListAdapter(AnnalsQuizListMvp.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return AnnalsQuizListViewHolder.newInstance(parent.getContext(), parent, presenter);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnnalsQuizListItem item = itemList.get(position);

        if (holder instanceof AnnalsQuizListViewHolder) {
            ((AnnalsQuizListViewHolder) holder).update(position, item);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Stores the caller's list itself rather than a copy; notifyDataSetChanged then makes every
     * visible row rebind against it.
     */
    void setItemList(List<AnnalsQuizListItem> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }
}
