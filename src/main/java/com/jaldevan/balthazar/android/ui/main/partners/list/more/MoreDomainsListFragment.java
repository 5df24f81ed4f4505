/*
 * Shows the domains that the presenter supplies as a vertical list, switching between progress,
 * content and error states with fades. Views are bound in onCreateView and released in
 * onDestroyView. The adapter lives in a field across view recreation and is reattached in
 * setupRecyclerView. On start the fragment asks the presenter for data unless a domain's partner
 * list was opened, in which case it just shows the retained rows. A row tap reaches the presenter,
 * which calls displayPartnersListForDomain to push the partner list onto the host activity's back
 * stack.
 */
package com.jaldevan.balthazar.android.ui.main.partners.list.more;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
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
import com.jaldevan.balthazar.android.core.model.sponsors.Domain;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithLogo;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.core.views.recyclerview.ListPaddingDecoration;
import com.jaldevan.balthazar.android.ui.main.AbstractMainFragment;
import com.jaldevan.balthazar.android.ui.main.partners.list.PartnersListFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MoreDomainsListFragment extends AbstractMainFragment<MoreDomainsListMvp.IPresenter> implements MoreDomainsListMvp.IView, ErrorView.ErrorButtonListener {

    @BindView(R.id.list_errorview) protected ErrorView errorView;
    @BindView(R.id.list_recyclerview) RecyclerView recyclerView;
    @BindView(R.id.list_progressbar) View progressBar;

    /**
     * Set in onCreateView and nulled in onDestroyView, since unbinding the same binding twice
     * throws.
     */
    private Unbinder unbinder;
    /**
     * Kept across view destruction, so returning from a partner list shows the old rows without a
     * reload.
     */
    private MoreDomainsListAdapter adapter;

    /**
     * Set when a partner list is pushed; nothing in this class clears it, so later starts never
     * reload.
     */
    private boolean openedDetails;

    /**
     * The arguments bundle is empty; the fragment needs no parameters.
     */
    public static MoreDomainsListFragment newInstance() {
        Bundle args = new Bundle();
        MoreDomainsListFragment fragment = new MoreDomainsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null; the fade-end listeners below check for null for
        // this reason.
        unbinder.unbind();
        unbinder = null;
    }


    @Override
    protected MoreDomainsListMvp.IPresenter createPresenter() {
        // Needs an attached context, since all three datasources come from the factory with it.
        Context context = getContext();
        return new MoreDomainsListPresenter(
                DatasourceFactory.contentDatasource(context),
                DatasourceFactory.loginDatasource(context),
                DatasourceFactory.analyticsManager(context));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_simple_list_responsive, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupRecyclerView();
        // Goes through MoreDomainsActivity.setTitle into the custom toolbar title.
        getActivity().setTitle(getString(R.string.partnersOtherDomainsScreen_title));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Example: on first start openedDetails is false and loadData runs. After back from a
        // partner list it is true, so a non-empty adapter fades the list in, while an empty one
        // leaves the views as they are.
        if(!openedDetails){
            presenter.loadData();
        }else if(adapter != null && !adapter.isEmpty()){
            displayContentList();
        }
    }

    private void setupRecyclerView() {
        // Built only once, and it needs the presenter, so this must run after the base class has
        // created the presenter.
        if(adapter == null){
            adapter = new MoreDomainsListAdapter(presenter);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Each view recreation gets a fresh RecyclerView, so adding the decoration here does not
        // stack it twice on one view.
        recyclerView.addItemDecoration(new ListPaddingDecoration(getContext(), 5,5));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setDomainsList(Map<Domain, List<SponsorWithLogo>> domainsMap) {
        // Only the map keys become rows; HashMap key order is unspecified, so the row order is
        // too.
        List<Domain> domainList = new ArrayList<>(domainsMap.keySet());
        adapter.setItemList(domainList);
    }

    @Override
    public void displayContentList() {
        // Cancels any running fade-out and drops its listener, so it cannot turn the list
        // INVISIBLE after this fade-in.
        recyclerView.animate().setListener(null).cancel();
        // Example: a visible list caught at alpha 0.4 fades on from 0.4 to 1. An invisible list is
        // reset to alpha 0, made visible, then faded to 1.
        if(recyclerView.getVisibility() != View.VISIBLE || recyclerView.getAlpha() < 1.0f){
            if(recyclerView.getVisibility() != View.VISIBLE){
                recyclerView.setAlpha(0.0f);
                recyclerView.setVisibility(View.VISIBLE);
            }
            recyclerView.animate().alpha(1.0f).setListener(null);
        }

        hideProgressBar();
        hideErrorView();
    }

    @Override
    public void displayProgressBar() {
        progressBar.animate().setListener(null).cancel();
        // Unlike the list, the progress bar restarts from alpha 0 whenever it is hidden or partly
        // faded.
        if(progressBar.getVisibility() != View.VISIBLE || progressBar.getAlpha() < 1.0f){
            progressBar.setAlpha(0.0f);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.animate().alpha(1.0f).setListener(null);
        }

        hideContentList();
        hideErrorView();
    }

    @Override
    public void displayErrorView() {

    }

    @Override
    public void displayPartnersListForDomain(Domain domain, List<SponsorWithLogo> sponsors) {
        // Only works inside MoreDomainsActivity; in any other host nothing happens and the flag
        // stays false.
        if(getActivity() instanceof MoreDomainsActivity){
            // Set before the swap so that onStart, run again on return, skips the reload.
            openedDetails = true;
            ((MoreDomainsActivity)getActivity()).replaceContentFragment(PartnersListFragment.newInstance(domain, sponsors), true);
        }
    }

    private void hideContentList(){
        if(recyclerView.getVisibility() == View.VISIBLE){
            recyclerView.animate().setListener(null).cancel();
            // Fades to 0, then sets INVISIBLE so the view keeps its layout space; the null check
            // covers a view unbound before the fade ends.
            recyclerView.animate().alpha(0.0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if(recyclerView != null) recyclerView.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    private void hideProgressBar(){
        if(progressBar.getVisibility() == View.VISIBLE){
            progressBar.animate().setListener(null).cancel();
            // Same fade-then-hide pattern as the list, guarded the same way against unbinding.
            progressBar.animate().alpha(0.0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if(progressBar != null) progressBar.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    private void hideErrorView(){
        if(errorView.getVisibility() == View.VISIBLE){
            errorView.animate().setListener(null).cancel();
            // Same pattern for the error view; it is hidden only if it is currently visible.
            errorView.animate().alpha(0.0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if(errorView != null) errorView.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    @Override
    public void onErrorButtonClicked() {
        // The button event goes to the presenter.
        presenter.onErrorButtonClicked();
    }

}
