/*
 * Contract between the domain list fragment and its presenter. The view offers the loading,
 * content and error states and navigation to one domain's partners. The presenter offers loading,
 * cleanup and the row and error-button events. Domains reach the view as a map from each domain to
 * its sponsors.
 */
package com.jaldevan.balthazar.android.ui.main.partners.list.more;

import com.jaldevan.balthazar.android.core.model.sponsors.Domain;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithLogo;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.util.List;
import java.util.Map;

interface MoreDomainsListMvp {

    interface IPresenter extends Mvp.IPresenter<IView>{

        void setCategoryId(String categoryId);
        void loadData();
        void releaseSubscription();

        void onErrorButtonClicked();
        /**
         * The position is the adapter position captured when the row was bound.
         */
        void onDomainClicked(Domain domain, int position);

    }

    interface IView extends Mvp.IView {

        void setupToolbar(String categoryName, boolean topCategory);
        void displayProgressBar();
        void displayErrorView();
        void setDomainsList(Map<Domain, List<SponsorWithLogo>> domainsMap);
        void displayContentList();
        /**
         * The sponsors are the ones grouped under that domain during the last load.
         */
        void displayPartnersListForDomain(Domain domain, List<SponsorWithLogo> sponsors);
    }

}
