/*
 * Annals results screen built on ContentResultsFragment. It supplies a presenter over the content
 * datasource and analytics manager, plus an ads-aware adapter wrapping AnnalsResultsAdapter, then
 * turns the presenter's callbacks into UI. On each resume the presenter refreshes grade
 * progression. An empty result shows an info error view whose button reports back to the
 * presenter. Other callbacks open the annals correction activity or switch the main bottom tab.
 */
package com.jaldevan.balthazar.android.ui.main.results.annals;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.ads.AdsType;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.ui.ads.adsList.AdsListAdapter;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.main.MainActivity;
import com.jaldevan.balthazar.android.ui.main.results.abstractContent.ContentResultsFragment;
import com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.TrainingAnnalsActivity;
import com.jaldevan.balthazar.android.utils.TabletUtils;

public class AnnalsResultsFragment extends ContentResultsFragment<AnnalsResultsMvp.IPresenter, AnnalsResultsItem>
        implements AnnalsResultsMvp.IView, ErrorView.ErrorButtonListener {

    /**
     * Stores only the category id, which ContentResultsFragment.onCreate requires.
     */
    public static AnnalsResultsFragment newInstance(Category category){
        Bundle arguments = new Bundle();
        arguments.putString(ContentResultsFragment.CATEGORY_ID_BUNDLE_KEY, category.id());
        AnnalsResultsFragment fragment = new AnnalsResultsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected AnnalsResultsMvp.IPresenter createPresenter() {
        Context context = getContext();
        return new AnnalsResultsPresenter(DatasourceFactory.contentDatasource(context), DatasourceFactory.analyticsManager(context));
    }

    @Override
    protected AdsListAdapter<AnnalsResultsItem> createAdapter() {
        // Reads presenter, which must already be set by the time onViewCreated calls this method.
        return new AdsListAdapter<>(DatasourceFactory.adsManager(getContext()), new AnnalsResultsAdapter(presenter),
                presenter, AdsType.LIST_RESULTS, TabletUtils.isTablet(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the correction screen, so the grades shown
        // are refreshed.
        presenter.refreshGradeProgression();
    }

    @Override
    public void displayNoContentErrorView() {
        errorView.setErrorIcon(R.drawable.img_infoview);
        errorView.setErrorTitle(getString(R.string.resultsScreen_annals_noResults_title_text));
        errorView.setErrorText(getString(R.string.resultsScreen_annals_noResults_description_text));
        errorView.setErrorButtonListener(
                getString(R.string.resultsScreen_annals_noResults_button_text), this);
        // The error view was left at zero alpha in onViewCreated, so it appears by fading in.
        errorView.animate().alpha(1f);
    }

    @Override
    public void launchAnnalsCorrectionScreen(Category annalsCategory) {
        Intent intent = TrainingAnnalsActivity.getTrainingAnnalsStartingIntent(getContext(), annalsCategory, true);
        startActivity(intent);
    }

    @Override
    public void selectMainBottomTab(ContentType bottomTabContentType) {
        FragmentActivity activity = getActivity();
        // When the host is not a MainActivity, including when the fragment is detached and
        // getActivity returns null, the request is ignored.
        if (activity instanceof MainActivity){
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.selectMainBottomTab(bottomTabContentType);
        }
    }

    @Override
    public void onErrorButtonClicked() {
        // Taps on the no-results button are forwarded to the presenter, which decides what
        // follows.
        presenter.onErrorButtonClicked();
    }
}
