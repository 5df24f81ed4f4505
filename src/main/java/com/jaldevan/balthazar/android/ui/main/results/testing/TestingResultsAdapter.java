/*
 * Supplies the horizontal results list's view holders: each one is built from the parent's context
 * and gets the shared presenter, so taps in any row go back to the same presenter that fills the
 * list.
 */
package com.jaldevan.balthazar.android.ui.main.results.testing;

import android.view.ViewGroup;

import com.jaldevan.balthazar.android.core.model.content.progression.CategoryWithIconContentProgression;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListAdapter;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;

class TestingResultsAdapter extends BaseListAdapter<BaseListViewHolder<CategoryWithIconContentProgression>, CategoryWithIconContentProgression> {

    /**
     * Passed unchanged to every view holder created below; it is set once in the constructor and
     * never replaced.
     */
    private TestingResultsMvp.IPresenter presenter;

    public TestingResultsAdapter(TestingResultsMvp.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public TestingResultsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return TestingResultsViewHolder.newInstance(parent.getContext(), parent, presenter);
    }
}
