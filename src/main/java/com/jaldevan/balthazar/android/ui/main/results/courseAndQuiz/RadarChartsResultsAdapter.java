/*
 * Shows lists of discipline progressions as radar charts: each adapter item is a whole list, and
 * every view holder created gets the same presenter.
 */
package com.jaldevan.balthazar.android.ui.main.results.courseAndQuiz;

import android.view.ViewGroup;

import com.jaldevan.balthazar.android.core.model.content.progression.CategoryWithIconContentProgression;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListAdapter;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;
import com.jaldevan.balthazar.android.ui.main.results.abstractContent.ContentResultsMvp;

import java.util.List;

public class RadarChartsResultsAdapter extends BaseListAdapter<BaseListViewHolder<List<CategoryWithIconContentProgression>>, List<CategoryWithIconContentProgression>> {

    private final ContentResultsMvp.IPresenter presenter;

    public RadarChartsResultsAdapter(ContentResultsMvp.IPresenter presenter){
        super();
        this.presenter = presenter;
    }

    @Override
    public RadarChartsResultsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Builds the holder from the parent's context, passing the presenter supplied at
        // construction.
        return RadarChartsResultsViewHolder.newInstance(parent.getContext(), parent, presenter);
    }
}
