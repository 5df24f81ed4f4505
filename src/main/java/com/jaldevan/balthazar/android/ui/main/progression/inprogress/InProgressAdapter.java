/*
 * Delegate that turns a mixed list of StudyContentCategory headers and InProgressItem entries into
 * three kinds of row inside an ads-aware list adapter. getItemViewType picks the kind from the
 * item's class and chapter type, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder hands the item to that holder's update. The presenter goes to the two item
 * holders so their clicks reach it, while the two category titles go only to the header holder.
 */
package com.jaldevan.balthazar.android.ui.main.progression.inprogress;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jaldevan.balthazar.android.core.model.content.StudyContentCategory;
import com.jaldevan.balthazar.android.ui.ads.adsList.BaseAdsListAdapterDelegate;

class InProgressAdapter extends BaseAdsListAdapterDelegate<Object> {

    /**
     * View type codes; any unknown code falls to the default branch in onCreateViewHolder and
     * yields a plain item holder.
     */
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_ITEM_HEADER = 1;
    private static final int VIEW_TYPE_ANNALS = 2;

    private final InProgressMvp.IPresenter presenter;
    private final String categoryTestingTitle, categoryExamTitle;

    InProgressAdapter(@NonNull InProgressMvp.IPresenter presenter, @NonNull String categoryTestingTitle, @NonNull String categoryExamTitle) {
        this.presenter = presenter;
        this.categoryTestingTitle = categoryTestingTitle;
        this.categoryExamTitle = categoryExamTitle;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_ITEM_HEADER:
                holder = InProgressItemHeaderViewHolder.newInstance(parent.getContext(), parent, categoryTestingTitle, categoryExamTitle);
                break;
            case VIEW_TYPE_ANNALS:
                holder = InProgressAnnalsItemViewHolder.newInstance(parent.getContext(), parent, presenter);
                break;
            default:
                holder = InProgressItemViewHolder.newInstance(parent.getContext(), parent, presenter);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int itemPosition, Object item) {
        // Each branch binds only when the holder matches; a header holder given a non-category
        // item, or an item holder given something other than an InProgressItem, is left as it was.
        if (holder instanceof InProgressItemHeaderViewHolder && item instanceof StudyContentCategory) {
            ((InProgressItemHeaderViewHolder) holder).update((StudyContentCategory) item);

        } else if (holder instanceof InProgressAnnalsItemViewHolder) {
            ((InProgressAnnalsItemViewHolder) holder).update((InProgressItem) item);

        } else if (holder instanceof InProgressItemViewHolder && item instanceof InProgressItem) {
            ((InProgressItemViewHolder) holder).update((InProgressItem) item);

        }

    }

    @Override
    public int getItemViewType(int itemPosition, Object item) {
        // the annals chapter type marks annals items
        return item instanceof StudyContentCategory ?
                VIEW_TYPE_ITEM_HEADER :
                item instanceof InProgressItem && StudyContentCategory.TYPE_ANNALS == ((InProgressItem) item).menuItemCategory().chapterType() ?
                        VIEW_TYPE_ANNALS :
                        VIEW_TYPE_ITEM;
    }

    @Override
    public int getSpanSize(boolean isTabletDevice, int itemPosition, Object item) {
        // On tablets a header row spans 3 grid columns, while every other row, and every row on
        // phones, spans 1.
        if (isTabletDevice && item instanceof StudyContentCategory) {
            return 3;
        }
        return 1;
    }

}
