/*
 * Declares the contract between the partners list screen and its presenter. The view shows a
 * progress bar, an error view, a tutorial or sponsor lists grouped by domain, and it opens
 * follow-up screens. The presenter receives the category id, load requests, and item, domain and
 * menu clicks, and calls back into the view.
 */
package com.jaldevan.balthazar.android.ui.main.partners.list;

import com.jaldevan.balthazar.android.core.model.sponsors.Domain;
import com.jaldevan.balthazar.android.core.model.sponsors.Sponsor;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithLogo;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;
import com.jaldevan.balthazar.android.ui.main.domains.DomainsListMvp;

import java.util.List;
import java.util.Map;

interface PartnersListMvp {

    interface IView extends Mvp.IView, DomainsListMvp {

        void setupToolbar(String title, boolean hasMoreDomainsButton);

        void displayProgressBar();

        /**
         * Takes sponsors grouped by domain. The presenter calls it only with a non-empty map,
         * because a null or empty result goes to displayErrorView instead.
         */
        void setSponsorListForUserWishedDomains(Map<Domain, List<SponsorWithLogo>> partnersByDomain);

        void setSponsorsListForDomain(List<Object> partnerList, Domain domain);

        void displayContentList();

        void displayTutorial();

        void launchPartnerDetailsScreen(Sponsor sponsor, int position);

        void onDomainTagClicked(Domain domain, int position);

        void displayErrorView();

        void openProfilingScreen();

        void openMoreDomainsScreen();

        void showMoreDomainsPlusButton();

    }


    interface IPresenter extends Mvp.IPresenter<PartnersListMvp.IView>, DomainsListMvp.IPresenter {

        void setCategoryId(String categoryId);

        void onPartnerClicked(SponsorWithLogo currentItem, int position);

        void loadData();

        void onErrorButtonClicked();

        void releaseSubscription();

        void loadSponsorsForDomain(Domain domain, List<SponsorWithLogo> sponsorsForDomain);

        void onDomainClicked(Domain domain, int adapterPosition);

        void onMenuMoreClicked();

        boolean showTutorial();
    }
}
