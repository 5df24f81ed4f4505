/*
 * Shows jobs grouped by domain: a vertical list of Domain headers and job rows, plus the
 * horizontal domain bar from AbstractDomainList, which stays in step with scrolling. onCreate
 * reads the required category id, onCreateView binds the views, and onViewCreated wires the
 * adapter, the domain bar and the scroll listener before asking the presenter to load. The
 * presenter then calls the display methods, which cross-fade the list, progress bar and error view
 * so that one stands out at a time, and onDataRetrieved fills both adapters.
 */
package com.jaldevan.balthazar.android.ui.main.jobs.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.jaldevan.balthazar.android.core.model.content.job.Job;
import com.jaldevan.balthazar.android.core.model.sponsors.Domain;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.core.views.recyclerview.ListPaddingDecoration;
import com.jaldevan.balthazar.android.ui.main.domains.AbstractDomainList;
import com.jaldevan.balthazar.android.ui.main.jobs.list.details.JobDetailActivity;

import java.util.List;

/**
 * JobListFragment displays the jobs list, grouped by domain
 */
public class JobListFragment extends AbstractDomainList<JobListMvp.IPresenter> implements JobListMvp.IView {

    /**
     * The arguments key shared by newInstance and initArguments.
     */
    private static final String CATEGORY_ID_BUNDLE_KEY = "category_id_bundle_key";

    @BindView(R.id.list_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.list_errorview)
    ErrorView errorView;
    @BindView(R.id.list_progressbar)
    View progressBar;

    private JobListAdapter adapter;
    private Unbinder unbinder;
    private String categoryId;

    /**
     * The only path that supplies the category id; initArguments throws when the id is absent.
     */
    public static JobListFragment newInstance(@NonNull Category category) {
        Bundle bundle = new Bundle();
        bundle.putString(CATEGORY_ID_BUNDLE_KEY, category.id());

        JobListFragment fragment = new JobListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list_with_domains, container, false);
        // The unbinder is kept so the bound views can be released in onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before refresh, because the presenter's results are delivered to
        // adapter.setItemList.
        initRecyclerView();
        initErrorView();
        setupHorizontalRecyclerView(presenter);
        refresh();
    }

    @Override
    protected JobListMvp.IPresenter createPresenter() {
        return new JobListPresenter(
                DatasourceFactory.contentDatasource(getContext()),
                DatasourceFactory.loginDatasource(getContext())
        );
    }

    private void initRecyclerView() {
        adapter = new JobListAdapter(presenter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ListPaddingDecoration(getContext(), 5));
        // verticalLayoutManager and verticalScrollListener are inherited fields; setting them here
        // ties the superclass's domain tracking to this list.
        verticalLayoutManager = layoutManager;
        recyclerView.addOnScrollListener(verticalScrollListener);
    }

    private void initErrorView() {
    }

    private void initArguments() {
        final Bundle arguments = getArguments();
        if (arguments != null) {
            categoryId = arguments.getString(CATEGORY_ID_BUNDLE_KEY);
        }
        // Fails fast in onCreate rather than loading without a category.
        if ((categoryId == null)) {
            throw new IllegalArgumentException("Fragment must be created with a category id.");
        }
    }

    private void refresh() {
        presenter.loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Runs after the superclass; nulling the fields is why the hide animations' end listeners
        // check for null.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void displayContentList() {
        // Display horizontal recycler view
        backgroundRecyclerViewsDomains.setVisibility(View.VISIBLE);

        // Cancels any pending fade-out whose end listener would otherwise set INVISIBLE after this
        // fade-in. The fade restarts from alpha 0 only if the view was hidden or partly faded, so
        // a fully shown list does not flicker.
        recyclerView.animate().setListener(null).cancel();
        if (recyclerView.getVisibility() != View.VISIBLE || recyclerView.getAlpha() < 1.0f) {
            recyclerView.setAlpha(0.0f);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.animate().alpha(1.0f).setListener(null);
        }
        hideProgressBar();
        hideErrorView();
    }

    @Override
    public void displayProgressBar() {
        // Same cancel-then-fade-in pattern as displayContentList, applied to the spinner.
        progressBar.animate().setListener(null).cancel();
        if (progressBar.getVisibility() != View.VISIBLE || progressBar.getAlpha() < 1.0f) {
            progressBar.setAlpha(0.0f);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.animate().alpha(1.0f).setListener(null);
        }
        hideContentList();
        hideErrorView();
    }

    @Override
    public void displayErrorView() {
        // Same pattern again for the error view, hiding the other two views afterwards.
        errorView.animate().setListener(null).cancel();
        if (errorView.getVisibility() != View.VISIBLE || errorView.getAlpha() < 1.0f) {
            errorView.setAlpha(0.0f);
            errorView.setVisibility(View.VISIBLE);
            errorView.animate().alpha(1.0f).setListener(null);
        }
        hideContentList();
        hideProgressBar();
    }

    @Override
    public void onDataRetrieved(List<Object> items, List<Domain> domainsList) {
        adapter.setItemList(items);
        // The domain bar is refilled alongside the list and reset to its first domain, since a new
        // list starts at the top.
        adapterHorizontalDomains.setItemList(domainsList);
        adapterHorizontalDomains.setSelectedPosition(0, false);
        resetBorderXPosition();
    }

    @Override
    public boolean hasDisplayedData() {
        // True once the list adapter holds at least one row.
        return !adapter.isEmpty();
    }

    @Override
    public void setupToolbarData(String toolbarTitle, boolean displayUpArrow) {
        setupToolbar(toolbarTitle, displayUpArrow);
    }

    @Override
    public void startJobDetailScreen(@NonNull Job job) {
        JobDetailActivity.start(getContext(), job.id());
    }

    /**
     * Fades to alpha 0 and only then sets INVISIBLE. The listener null-checks because unbinding
     * can clear the field before the animation ends.
     */
    private void hideContentList() {
        if (recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.animate().setListener(null).cancel();
            recyclerView.animate().alpha(0.0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    private void hideProgressBar() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.animate().setListener(null).cancel();
            progressBar.animate().alpha(0.0f).setListener(new AnimatorListenerAdapter() {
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
        if (errorView.getVisibility() == View.VISIBLE) {
            errorView.animate().setListener(null).cancel();
            errorView.animate().alpha(0.0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (errorView != null) {
                        errorView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * These three overrides give AbstractDomainList read access to the vertical adapter's rows and
     * domain lookups.
     */
    @Override
    protected Object getVerticalAdapterItemAt(int position) {
        return adapter.getItemAt(position);
    }

    @Override
    protected Domain getDomainForItem(int position) {
        return adapter.getDomainForItem(position);
    }

    @Override
    protected int getDomainPosition(Domain domain) {
        return adapter.getDomainPosition(domain);
    }

    @Override
    public void onDomainTagClicked(Domain domain, int position) {
        // A tag tap is handled exactly like a domain click in the base class.
        super.onDomainClicked(domain,position);
    }
}
