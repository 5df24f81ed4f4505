/*
 * Shows the job tests of one category as a vertical list, switching between the list, a progress
 * bar and an error view with short fades. The category id comes from the arguments set by
 * newInstance and is required. On every resume it is passed to the presenter's loadData, and the
 * presenter then drives the screen through the IView methods. The adapter is created once the
 * views are bound, and hasDisplayedData checks it. The bound view fields exist from onCreateView
 * until onDestroyView, when the unbinder clears them.
 */
package com.jaldevan.balthazar.android.ui.main.jobs.tests;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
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
import com.jaldevan.balthazar.android.core.model.content.progression.JobTestProgression;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.main.AbstractMainFragment;
import com.jaldevan.balthazar.android.ui.main.jobs.tests.details.JobTestDetailActivity;
import com.jaldevan.balthazar.android.ui.main.jobs.tests.results.JobTestResultActivity;

import java.util.List;

public class JobTestListFragment extends AbstractMainFragment<JobTestListMvp.IPresenter> implements JobTestListMvp.IView {

    /**
     * Key under which newInstance stores the category id and initArguments reads it back.
     */
    private static final String CATEGORY_ID_BUNDLE_KEY = "category_id_bundle_key";

    @BindView(R.id.list_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.list_errorview)
    ErrorView errorView;
    @BindView(R.id.list_progressbar)
    View progressBar;

    private JobTestListAdapter adapter;
    private String categoryId;
    private Unbinder unbinder;

    /**
     * Only the category id is kept, so the fragment can be rebuilt from its arguments alone.
     */
    public static JobTestListFragment newInstance(@NonNull Category category) {
        Bundle bundle = new Bundle();
        bundle.putString(CATEGORY_ID_BUNDLE_KEY, category.id());
        JobTestListFragment fragment = new JobTestListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read in onCreate, so a fragment built without newInstance fails at once
        // rather than at its first load.
        initArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.fragment_job_list, container, false);
        unbinder = ButterKnife.bind(this,v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        initErrorView();
    }

    @Override
    protected JobTestListMvp.IPresenter createPresenter() {
        return new JobTestListPresenter(DatasourceFactory.contentDatasource(getContext()));
    }

    private void initRecyclerView() {
        // The adapter gets the presenter so that each row can report clicks to it.
        adapter = new JobTestListAdapter(presenter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);
    }

    private void initErrorView() {

    }

    /**
     * Missing arguments and arguments without the key end the same way: categoryId stays null and
     * an IllegalArgumentException is thrown.
     */
    private void initArguments() {
        Bundle arguments = getArguments();

        if (arguments != null) {
            categoryId = arguments.getString(CATEGORY_ID_BUNDLE_KEY);
        }

        if (categoryId == null) {
            throw new IllegalArgumentException("Fragment must be created with a category id.");
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the progress labels when the user comes back from a
        // detail or result screen. The presenter shows the progress bar only while the list is
        // still empty.
        refresh();
    }

    private void refresh() {
        presenter.loadData(categoryId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the three bound fields. The unbinder reference is dropped because a
        // second unbind call would throw.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void displayContentList() {
        // The listener is cleared before cancel so that a pending hide callback cannot set the
        // list INVISIBLE right after it is shown.
        recyclerView.animate().setListener(null).cancel();
        // The list fades in from zero only when it is hidden or mid-fade. For example, a list at
        // alpha 0.4 restarts from 0, while a fully shown list is left as it is.
        if(recyclerView.getVisibility() != View.VISIBLE || recyclerView.getAlpha() < 1.f) {
            recyclerView.setAlpha(0.f);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.animate().alpha(1.f).setListener(null);
        }

        // The other two views fade out, so only the list stays on screen.
        hideProgressBar();
        hideErrorView();
    }

    @Override
    public void displayProgressBar() {
        progressBar.animate().setListener(null).cancel();
        if(progressBar.getVisibility() != View.VISIBLE || progressBar.getAlpha() < 1.f) {
            progressBar.setAlpha(0.f);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.animate().alpha(1.f).setListener(null);
        }

        hideContentList();
        hideErrorView();
    }

    @Override
    public void displayErrorView() {
        // The same fade-in rule applies here to the error view, which replaces both the list and
        // the progress bar.
        errorView.animate().setListener(null).cancel();
        if(errorView.getVisibility() != View.VISIBLE || errorView.getAlpha() < 1.f) {
            errorView.setAlpha(0.f);
            errorView.setVisibility(View.VISIBLE);
            errorView.animate().alpha(1.f).setListener(null);
        }

        hideContentList();
        hideProgressBar();
    }

    @Override
    public void onDataRetrieved(List<JobTestProgression> items) {
        // This only hands the items to the adapter; the presenter decides afterwards which view to
        // show.
        adapter.setItemList(items);
    }

    @Override
    public void startJobTestScreen(@NonNull String jobId) {
        JobTestDetailActivity.start(getContext(), jobId);
    }

    @Override
    public void startJobResultScreen(@NonNull String jobId) {
        JobTestResultActivity.start(getContext(), jobId);
    }

    @Override
    public boolean hasDisplayedData() {
        // Returns true once the adapter holds at least one row. The presenter uses this to skip
        // the progress bar on reloads and to choose between the list and the error view.
        return !adapter.isEmpty();
    }

    @Override
    public void setupToolbarData(String toolbarTitle, boolean displayUpArrow) {
        setupToolbar(toolbarTitle, displayUpArrow);
    }

    /**
     * A view that is not VISIBLE is skipped. A visible one fades to zero alpha and becomes
     * INVISIBLE at the end, so it keeps its layout space.
     */
    private void hideContentList() {
        if(recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.animate().setListener(null).cancel();
            recyclerView.animate().alpha(0.f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    recyclerView.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    private void hideProgressBar() {
        if(progressBar.getVisibility() == View.VISIBLE) {
            progressBar.animate().setListener(null).cancel();
            progressBar.animate().alpha(0.f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    private void hideErrorView() {
        if(errorView.getVisibility() == View.VISIBLE) {
            errorView.animate().setListener(null).cancel();
            errorView.animate().alpha(0.f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    errorView.setVisibility(View.INVISIBLE);
                }
            });
        }
    }
}
