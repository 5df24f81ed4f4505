/*
 * Supplies a course-and-quiz progress list, creating one progress holder per view and handing each
 * the results presenter given at construction. Every item is a CategoryWithIconContentProgression.
 */
package com.jaldevan.balthazar.android.ui.main.results.courseAndQuiz;

import android.view.ViewGroup;

import com.jaldevan.balthazar.android.core.model.content.progression.CategoryWithIconContentProgression;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListAdapter;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;

class CourseAndQuizProgressAdapter
        extends BaseListAdapter<BaseListViewHolder<CategoryWithIconContentProgression>, CategoryWithIconContentProgression> {

    private final CourseAndQuizResultsMvp.IPresenter presenter;

    CourseAndQuizProgressAdapter(CourseAndQuizResultsMvp.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public CourseAndQuizProgressResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType is ignored, so every row uses the same progress layout.
        return CourseAndQuizProgressResultViewHolder.newInstance(parent.getContext(), parent, presenter);
    }
}
