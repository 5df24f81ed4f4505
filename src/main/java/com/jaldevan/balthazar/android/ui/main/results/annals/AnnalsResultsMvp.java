/*
 * Declares the annals results page on the shared results contract, with AnnalsResultsItem rows.
 * The presenter handles the grade and correction buttons of a row, the error button and grade
 * refreshes, and the view can show a no-content error, open the correction screen or switch the
 * main bottom tab.
 */
package com.jaldevan.balthazar.android.ui.main.results.annals;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.ui.ads.ISponsorFormRedirectView;
import com.jaldevan.balthazar.android.ui.ads.adsList.IAdsListPresenter;
import com.jaldevan.balthazar.android.ui.main.results.abstractContent.ContentResultsMvp;

/**
 * Contract between the annals results page and its presenter.
 */
interface AnnalsResultsMvp {

    /**
     * Also takes on the sponsor form redirect of ISponsorFormRedirectView.
     */
    interface IView extends ContentResultsMvp.IView<AnnalsResultsItem>, ISponsorFormRedirectView {

        void displayNoContentErrorView();

        void launchAnnalsCorrectionScreen(Category annalsCategory);

        void selectMainBottomTab(ContentType bottomTabContentType);
    }

    /**
     * Also carries the IAdsListPresenter members.
     */
    interface IPresenter extends ContentResultsMvp.IPresenter<IView>, IAdsListPresenter {

        /**
         * Both button handlers receive the whole row, not only its category.
         */
        void onAnnalsGradeButtonClicked(AnnalsResultsItem resultsItem);

        void onAnnalsCorrectionButtonClicked(AnnalsResultsItem resultsItem);

        void onErrorButtonClicked();

        void refreshGradeProgression();
    }
}
