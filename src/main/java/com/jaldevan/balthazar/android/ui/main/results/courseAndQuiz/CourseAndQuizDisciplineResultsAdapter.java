/*
 * Supplies a results list with one discipline-row holder per created view, handing each holder the
 * shared presenter so that row taps can be reported back to it. The holders fill themselves from
 * CategoryWithIconContentProgression items.
 */
package com.jaldevan.balthazar.android.ui.main.results.courseAndQuiz;

import android.view.ViewGroup;

import com.jaldevan.balthazar.android.core.model.content.progression.CategoryWithIconContentProgression;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListAdapter;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;
import com.jaldevan.balthazar.android.ui.main.results.abstractContent.ContentResultsMvp;

public class CourseAndQuizDisciplineResultsAdapter
        extends BaseListAdapter<BaseListViewHolder<CategoryWithIconContentProgression>, CategoryWithIconContentProgression> {

    private final ContentResultsMvp.IPresenter presenter;

    public CourseAndQuizDisciplineResultsAdapter(ContentResultsMvp.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public CourseAndQuizDisciplineResultsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder kind, inflated against the parent's context. The
        // parent is used only for layout parameters, so the holder itself decides which layout it
        // uses.
        return CourseAndQuizDisciplineResultsViewHolder.newInstance(parent.getContext(), parent, presenter);
    }
}
