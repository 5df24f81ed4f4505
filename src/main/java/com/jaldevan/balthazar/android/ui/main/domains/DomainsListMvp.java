package com.jaldevan.balthazar.android.ui.main.domains;

import com.jaldevan.balthazar.android.core.model.sponsors.Domain;

/**
 * Shared contract of the screens with a strip of domain tabs above their list.
 */
public interface DomainsListMvp {

    interface IView {

        void onDomainTagClicked(Domain domain, int position);
    }

    interface IPresenter {

        void onDomainClicked(Domain domain, int position);
    }
}
