/*
 * Shows the sub-categories of one category as a grid and turns row button presses into launches of
 * the annals screen. newInstance stores the category id in the arguments and onCreate reads it
 * back. onCreateView inflates and binds the layout, then onViewCreated builds the adapter and grid
 * before asking the presenter to load the category. The presenter answers through setAnnalsList
 * and launchAnnalsScreen, and onDestroyView releases the view bindings.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsList;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.ui.main.AbstractMainFragment;
import com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.TrainingAnnalsActivity;
import com.jaldevan.balthazar.android.utils.TabletUtils;

import java.util.List;

public class TrainingAnnalsListFragment extends AbstractMainFragment<TrainingAnnalsListMvp.IPresenter> implements TrainingAnnalsListMvp.IView {

    /**
     * Bundle key under which newInstance stores the category id and onCreate reads it.
     */
    private static final String CATEGORY_ID_EXTRA_KEY = "com.jaldevan.balthazar.android.ui.main.training.annals.annalsList.TrainingAnnalsListFragment.categoryId";

    @BindView(R.id.training_annals_list_recyclerview)
    RecyclerView annalsRecyclerView;

    private Unbinder unbinder;

    private TrainingAnnalsListAdapter adapter;

    private String categoryId;

    /**
     * Only the category id goes into the arguments, not the Category object.
     */
    public static TrainingAnnalsListFragment newInstance(Category category) {
        Bundle args = new Bundle();
        args.putString(CATEGORY_ID_EXTRA_KEY, category.id());
        TrainingAnnalsListFragment fragment = new TrainingAnnalsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // A fragment built without newInstance has no id to load, so it fails here at creation.
        if (arguments == null || !arguments.containsKey(CATEGORY_ID_EXTRA_KEY)) {
            throw new IllegalArgumentException("Fragment must be created with a category id.");
        }

        this.categoryId = arguments.getString(CATEGORY_ID_EXTRA_KEY);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls annalsRecyclerView once the view is gone; the unbinder comes from onCreateView,
        // and dropping it keeps no reference past the view's lifetime.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    protected TrainingAnnalsListMvp.IPresenter createPresenter() {
        Context context = getContext();
        // Both dependencies come from the factory, built with this fragment's context.
        return new TrainingAnnalsListPresenter(DatasourceFactory.contentDatasource(context), DatasourceFactory.analyticsManager(context));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Creating view
        View v = inflater.inflate(R.layout.fragment_training_annals_list, container, false);

        // Binding UI
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Setup the adapter
        this.adapter = new TrainingAnnalsListAdapter(presenter, TabletUtils.isTablet(getActivity()));

        // Setup recyclerview
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), adapter.getSpanCount());
        // Span sizes are delegated to the adapter, which gives every item a single column.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        annalsRecyclerView.setLayoutManager(layoutManager);
        annalsRecyclerView.setAdapter(adapter);

        // Loading category to browse
        presenter.loadCategory(categoryId);
    }

    @Override
    public void setAnnalsList(List<TrainingAnnalsListItem> annalsItemList) {
        // Replaces the adapter's contents with the list built by the presenter.
        adapter.setItemList(annalsItemList);
    }

    @Override
    public void launchAnnalsScreen(Category category, boolean isExamMode) {
        // isExamMode is true when the exam button was pressed and false when the revision button
        // was.
        startActivity(TrainingAnnalsActivity.getTrainingAnnalsStartingIntent(getContext(), category, isExamMode));
    }

}
