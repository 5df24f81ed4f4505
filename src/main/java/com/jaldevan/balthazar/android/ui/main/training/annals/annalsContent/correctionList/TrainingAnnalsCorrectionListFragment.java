/*
 * Shows the corrections of one category as a vertical list, with a grade header in exam mode.
 * Category ids and the exam flag travel in the arguments bundle built by newInstance and are read
 * in onCreate. They are pushed to the presenter in onViewCreated, before the category load starts.
 * The presenter answers through setCorrectionItemList, which forwards the list to the adapter, and
 * through launchCorrectionDetailsScreen, which opens the details activity. onResume asks it to
 * reload progression each time the screen returns to the foreground.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.correctionList;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import com.jaldevan.balthazar.android.core.model.content.Post;
import com.jaldevan.balthazar.android.ui.core.mvp.MvpFragment;
import com.jaldevan.balthazar.android.ui.core.views.recyclerview.ListPaddingDecoration;
import com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.correctionDetails.TrainingAnnalsCorrectionDetailsActivity;

import java.util.List;

public class TrainingAnnalsCorrectionListFragment extends MvpFragment<TrainingAnnalsCorrectionListMvp.IPresenter> implements TrainingAnnalsCorrectionListMvp.IView {

    @BindView(R.id.training_annals_correction_recyclerview) RecyclerView correctionListRecyclerView;

    private Unbinder unbinder;

    private TrainingAnnalsCorrectionListAdapter adapter;

    private String annalsCategoryId;
    private String correctionCategoryId;
    private boolean isExam;

    /**
     * Keys are prefixed with the full class path to keep them distinct from other argument keys.
     */
    private static final String ANNALS_CATEGORY_ID_EXTRA_KEY = "com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.correctionList.TrainingAnnalsCorrectionListFragment.annalsCategoryId";
    private static final String CORRECTION_CATEGORY_ID_EXTRA_KEY = "com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.correctionList.TrainingAnnalsCorrectionListFragment.correctionCategoryId";
    private static final String IS_EXAM_EXTRA_KEY = "com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.correctionList.TrainingAnnalsCorrectionListFragment.isExam";

    public static TrainingAnnalsCorrectionListFragment newInstance(Category annalsCategory, Category correctionListCategory, boolean isExam){
        Bundle args = new Bundle();
        // Only the ids are stored, not the Category objects; a null category here throws before
        // the fragment exists.
        args.putString(ANNALS_CATEGORY_ID_EXTRA_KEY, annalsCategory.id());
        args.putString(CORRECTION_CATEGORY_ID_EXTRA_KEY, correctionListCategory.id());
        args.putBoolean(IS_EXAM_EXTRA_KEY, isExam);

        TrainingAnnalsCorrectionListFragment fragment = new TrainingAnnalsCorrectionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Only the correction category id is checked. A missing annals id reads back as null, and
        // a missing exam flag reads back as false.
        if(args==null || !args.containsKey(CORRECTION_CATEGORY_ID_EXTRA_KEY)){
            throw new IllegalArgumentException("Fragment must be created with a category id.");
        }
        annalsCategoryId= args.getString(ANNALS_CATEGORY_ID_EXTRA_KEY);
        correctionCategoryId = args.getString(CORRECTION_CATEGORY_ID_EXTRA_KEY);
        isExam = args.getBoolean(IS_EXAM_EXTRA_KEY);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created per view, so a recreated view gets a fresh, empty adapter until
        // the presenter publishes again.
        adapter = new TrainingAnnalsCorrectionListAdapter(presenter, isExam);
        correctionListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
        correctionListRecyclerView.setAdapter(adapter);
        correctionListRecyclerView.addItemDecoration(new ListPaddingDecoration(getContext(), 5));

        // Both setters run before loadCategory because the presenter reads the annals id and the
        // exam flag when the category's children and progressions arrive.
        presenter.setAnnalsCategoryId(annalsCategoryId);
        presenter.setIsExam(isExam);
        presenter.loadCategory(correctionCategoryId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields bound in onCreateView; the unbinder is nulled because calling it
        // a second time would throw.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    protected TrainingAnnalsCorrectionListMvp.IPresenter createPresenter() {
        return new TrainingAnnalsCorrectionListPresenter(DatasourceFactory.contentDatasource(getContext()));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_training_annals_correction_list, container, false);
        this.unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the first list arrives, the presenter has no items and skips the refresh.
        // Afterwards it reloads progression only if no earlier reload is still pending.
        presenter.refreshProgression();
    }

    @Override
    public void setCorrectionItemList(List<ITrainingAnnalsCorrectionListItem> itemList) {
        adapter.setItemList(itemList);
    }

    @Override
    public void launchCorrectionDetailsScreen(String annalsCategoryId, String correctionCategoryTitle, Post correction, boolean isExam) {
        startActivity(TrainingAnnalsCorrectionDetailsActivity.getTrainingAnnalsCorrectionDetailsStartingIntent(getContext(), annalsCategoryId, correctionCategoryTitle, correction, isExam));
    }
}
