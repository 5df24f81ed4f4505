/*
 * Feeds a list of category progressions into a RecyclerView. getItemViewType sorts each item as
 * finished, started or not started by comparing completed and total counts. onCreateViewHolder
 * builds the matching holder, passing the presenter to each, and onBindViewHolder hands the item
 * at that position to the holder's update.
 */
package com.jaldevan.balthazar.android.ui.main.results.details;

import android.view.ViewGroup;

import com.jaldevan.balthazar.android.core.model.content.progression.CategoryWithIconContentProgression;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListAdapter;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;

class DisciplineResultsDetailsAdapter extends BaseListAdapter<BaseListViewHolder<CategoryWithIconContentProgression>, CategoryWithIconContentProgression> {

    private final DisciplineResultsDetailsMvp.IPresenter presenter;

    private static final int TYPE_FINISHED = 0;
    private static final int TYPE_STARTED = 1;
    private static final int TYPE_NOT_STARTED = 2;

    DisciplineResultsDetailsAdapter(DisciplineResultsDetailsMvp.IPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public BaseListViewHolder<CategoryWithIconContentProgression> onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 0 gets the finished-chapter holder. Type 1 gets the chapter holder with true, and
        // any other type gets it with false.
        return viewType == TYPE_FINISHED ?
                QuizChapterFinishedResultViewHolder.newInstance(parent.getContext(), parent, presenter) : (1 == viewType ?
                QuizChapterResultViewHolder.newInstance(parent.getContext(), parent, presenter, true) :
                QuizChapterResultViewHolder.newInstance(parent.getContext(), parent, presenter, false) );
    }

    @Override
    public void onBindViewHolder(BaseListViewHolder<CategoryWithIconContentProgression> holder, int itemPosition) {
        CategoryWithIconContentProgression item = this.getItemAt(itemPosition);
        holder.update(itemPosition, item);
    }

    @Override
    public int getItemViewType(int position) {
        CategoryWithIconContentProgression item = this.getItemAt(position);
        // Equal counts mean finished, checked first. A positive completed count that is no larger
        // than the total means started. Anything else, including a null item, is not started. For
        // example, 3 of 3 gives TYPE_FINISHED, 1 of 3 gives TYPE_STARTED, and 0 of 3 gives
        // TYPE_NOT_STARTED. With 0 of 0 the counts are equal, so that item counts as finished.
        return item != null && item.numberOfContentCompleted() == item.numberOfContentTotal() ? TYPE_FINISHED : (item != null && item.numberOfContentCompleted() > 0 && item.numberOfContentCompleted() <= item.numberOfContentTotal()) ? TYPE_STARTED : TYPE_NOT_STARTED;
    }
}
