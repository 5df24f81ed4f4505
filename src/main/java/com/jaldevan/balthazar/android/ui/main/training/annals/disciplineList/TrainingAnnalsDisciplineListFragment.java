/*
 * Shows the disciplines under one category as a grid that can include ads, and switches between
 * that grid, a progress bar and an error panel. newInstance stores the category id in the
 * arguments, and onCreate reads it back. Each onResume asks the presenter to load that id, and
 * onPause cancels a load still running. The presenter then calls back into the view methods to
 * fill the adapter, choose which of the three panels is visible, and open the annals list of a
 * tapped discipline. View fields are bound in onCreateView and cleared in onDestroyView.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.disciplineList;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.ads.AdsType;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.ui.ads.adsList.AdsListAdapter;
import com.jaldevan.balthazar.android.ui.core.BaseMvpFragment;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.main.IMainActivity;
import com.jaldevan.balthazar.android.ui.main.training.TrainingFragment;
import com.jaldevan.balthazar.android.ui.main.training.annals.annalsList.TrainingAnnalsListFragment;
import com.jaldevan.balthazar.android.utils.TabletUtils;

import java.util.List;

public class TrainingAnnalsDisciplineListFragment extends BaseMvpFragment<TrainingAnnalsDisciplineListMvp.IPresenter> implements TrainingAnnalsDisciplineListMvp.IView {

    @BindView(R.id.training_discipline_list_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.list_progressbar)
    View progressBar;
    @BindView(R.id.training_annals_list_errorview)
    ErrorView errorView;

    /**
     * newInstance stores the category id under this key, and onCreate reads it back from the same
     * key.
     */
    private static final String CATEGORY_ID_EXTRA_KEY = "com.jaldevan.balthazar.android.ui.main.training.annals.disciplineList.TrainingAnnalsDisciplineListFragment.categoryId";

    /**
     * This field outlives the view: setUpRecyclerView reuses it when it is non-null, so rows
     * loaded earlier survive a view rebuild and hasDisplayedData can still return true.
     */
    private AdsListAdapter<TrainingAnnalsDisciplineListItem> adapter;
    private String categoryId;
    private Unbinder unbinder;

    /**
     * Only the category id is stored, not the Category itself. onCreate throws when this key is
     * missing, so the fragment has to be built through this method.
     */
    public static TrainingAnnalsDisciplineListFragment newInstance(Category category) {
        Bundle args = new Bundle();
        args.putString(CATEGORY_ID_EXTRA_KEY, category.id());

        TrainingAnnalsDisciplineListFragment fragment = new TrainingAnnalsDisciplineListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_training_discipline_list, container, false);
        // The unbinder is kept so that onDestroyView can null the bound view fields.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();
        // A missing key throws instead of leaving categoryId null, so after onCreate returns,
        // categoryId holds whatever string was stored.
        if (bundle != null && bundle.containsKey(CATEGORY_ID_EXTRA_KEY)) {
            categoryId = bundle.getString(CATEGORY_ID_EXTRA_KEY);
        } else {
            throw new IllegalArgumentException("Fragment must be created with a category id.");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpRecyclerView();
        setUpErrorView();
    }

    /**
     * Runs for every new view from onViewCreated: the layout manager is rebuilt for the new
     * RecyclerView, while the adapter is created once and reused.
     */
    private void setUpRecyclerView() {
        if (adapter == null) {
            // The same presenter is handed to the row delegate and to the ads adapter. The ads
            // adapter also gets the ad manager, the ad type and the tablet flag.
            adapter = new AdsListAdapter<>(DatasourceFactory.adsManager(getContext()), new TrainingAnnalsDisciplineListAdapter(presenter), presenter, AdsType.LIST_TRAINING, TabletUtils.isTablet(getActivity()));
        }

        // The column count comes from the adapter rather than a fixed number.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), adapter.getSpanCount());
        // Each position takes the number of columns the adapter reports for it, so rows can differ
        // in width within the getSpanCount grid.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void setUpErrorView() {
        errorView.setErrorTitle(getString(R.string.training_annals_disciplineListScreen_no_content_error_title));
        errorView.setErrorText(getString(R.string.training_annals_disciplineListScreen_no_content_error_details));
    }

    private void refresh() {
        // The presenter is asked to load only when there is an id to load.
        if (categoryId != null){
            presenter.loadData(categoryId);
        }
    }

    /**
     * The presenter calls this to decide whether to show the progress bar, so a reload over rows
     * already shown updates the list in place. The adapter must already exist: setUpRecyclerView
     * runs in onViewCreated, before onResume starts a load.
     */
    @Override
    public boolean hasDisplayedData() {
        return adapter.getItemCount() > 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls recyclerView, errorView and progressBar. The fade-out end callbacks check these
        // fields for null because they can fire after this point.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The load runs on every resume, not only the first, so the disciplines and their progress
        // counts are read again each time the fragment comes back.
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a load still in flight so that its result is not delivered to the view while the
        // fragment is paused.
        presenter.releaseSubscription();
    }

    @Override
    protected TrainingAnnalsDisciplineListMvp.IPresenter createPresenter() {
        Context context = getContext();
        // The presenter reads from the content datasource and passes the analytics manager on for
        // ad clicks.
        return new TrainingAnnalsDisciplineListPresenter(DatasourceFactory.contentDatasource(context),
                DatasourceFactory.analyticsManager(context));
    }

    // --- View

    @Override
    public void setDisciplineList(List<TrainingAnnalsDisciplineListItem> disciplineItemList) {
        // Replaces the adapter's rows; the presenter calls displayContentList straight after this.
        adapter.setItemList(disciplineItemList);
    }

    @Override
    public void launchAnnalListScreen(Category category) {
        TrainingAnnalsListFragment fragmentToDisplay = TrainingAnnalsListFragment.newInstance(category);
        Fragment parentFragment = getParentFragment();

        // Inside the training screen, the parent fragment swaps its own content. Otherwise the
        // hosting activity does it, with true as its second argument. If neither type matches,
        // nothing opens.
        if (parentFragment instanceof TrainingFragment){
            ((TrainingFragment)parentFragment).replaceContentFragment(fragmentToDisplay);
        } else {
            FragmentActivity activity = getActivity();
            if (activity instanceof IMainActivity){
                ((IMainActivity)activity).replaceContentFragment(fragmentToDisplay, true);
            }
        }
    }

    @Override
    public void displayContentList() {
        // Every running fade is cancelled first, and each listener is cleared before cancel. A
        // cancelled animator still reports its end, so a leftover hide listener would otherwise
        // set the view INVISIBLE after it is shown here.
        progressBar.animate().setListener(null).cancel();
        errorView.animate().setListener(null).cancel();
        recyclerView.animate().setListener(null).cancel();

        // Fades in only when the list is hidden or partly faded, and leaves a list already at full
        // alpha untouched. A hidden list starts from alpha 0, while one caught mid-fade resumes
        // from its current alpha.
        if (recyclerView.getVisibility() != View.VISIBLE || recyclerView.getAlpha() < 1f) {
            if (recyclerView.getVisibility() != View.VISIBLE) {
                recyclerView.setAlpha(0f);
                recyclerView.setVisibility(View.VISIBLE);
            }
            // The null listener keeps any earlier hide listener from ending this fade-in by hiding
            // the list.
            recyclerView.animate().alpha(1f).setListener(null);
        }
        hideProgressBar();
        hideErrorView();
    }

    @Override
    public void displayProgressBar() {
        recyclerView.animate().setListener(null).cancel();
        progressBar.animate().setListener(null).cancel();
        errorView.animate().setListener(null).cancel();

        // Unlike the list, the progress bar restarts from alpha 0 even when it was caught partly
        // visible.
        if (progressBar.getVisibility() != View.VISIBLE || progressBar.getAlpha() < 1f) {
            progressBar.setAlpha(0f);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.animate().alpha(1f).setListener(null);
        }
        hideContentList();
        hideErrorView();
    }

    @Override
    public void displayErrorView() {
        recyclerView.animate().setListener(null).cancel();
        progressBar.animate().setListener(null).cancel();
        errorView.animate().setListener(null).cancel();

        // Same pattern as the progress bar: reset to alpha 0, make it VISIBLE, then fade to full
        // alpha.
        if (errorView.getVisibility() != View.VISIBLE || errorView.getAlpha() < 1f) {
            errorView.setAlpha(0f);
            errorView.setVisibility(View.VISIBLE);
            errorView.animate().alpha(1f).setListener(null);
        }
        hideContentList();
        hideProgressBar();
    }

    /**
     * Fades the list to alpha 0 and makes it INVISIBLE at the end, so it keeps its layout space. A
     * list that is not VISIBLE is left as it is.
     */
    private void hideContentList() {
        if (recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.animate().setListener(null).cancel();
            recyclerView.animate()
                    .alpha(0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The field is null if onDestroyView ran before the fade finished.
                            if (recyclerView != null) {
                                recyclerView.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
        }
    }

    private void hideProgressBar() {
        // Same fade-out as hideContentList: INVISIBLE at the end, with a null check on the field
        // in case the view is already destroyed.
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.animate().setListener(null).cancel();
            progressBar.animate()
                    .alpha(0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (progressBar != null) {
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
        }
    }

    private void hideErrorView() {
        // Same fade-out and null check as the other two hide methods.
        if (errorView.getVisibility() == View.VISIBLE) {
            errorView.animate().setListener(null).cancel();
            errorView.animate()
                    .alpha(0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (errorView != null) {
                                errorView.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
        }
    }

    @Override
    public void hideAdClickedProgress() {
        // The adapter is null until the first view is set up, so before that the call is skipped.
        if (adapter != null){
            adapter.removeAdProgress();
        }
    }
}
