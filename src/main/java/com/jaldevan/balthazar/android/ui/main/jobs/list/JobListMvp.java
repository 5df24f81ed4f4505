/*
 * Declares the contract between the job list presenter and its screen, with each side also taking
 * on the domain list contract. The view reports whether it already shows data, and the presenter
 * uses that to choose among the progress, content and error states. onDataRetrieved receives the
 * mixed job list together with the domains found in it.
 */
package com.jaldevan.balthazar.android.ui.main.jobs.list;

import android.support.annotation.NonNull;

import com.jaldevan.balthazar.android.core.model.content.job.Job;
import com.jaldevan.balthazar.android.core.model.sponsors.Domain;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;
import com.jaldevan.balthazar.android.ui.main.domains.DomainsListMvp;

import java.util.List;

interface JobListMvp {

    interface IPresenter extends Mvp.IPresenter<IView>, DomainsListMvp.IPresenter {
        void loadData();

        void releaseSubscription();

        void onItemClicked(@NonNull Job job);
    }

    interface IView extends Mvp.IView, DomainsListMvp.IView {
        void displayProgressBar();

        void displayContentList();

        void displayErrorView();

        boolean hasDisplayedData();

        void startJobDetailScreen(@NonNull Job job);

        void onDataRetrieved(List<Object> jobList, List<Domain> domainsList);

        void setupToolbarData(String title, boolean displayBackButton);
    }

}
