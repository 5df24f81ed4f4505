/*
 * Defines the contract between the job test list screen and its presenter. The presenter loads
 * progressions for a category and tells the view which of the list, progress bar or error view to
 * show, which rows to hold, and which screen to open on a click.
 */
package com.jaldevan.balthazar.android.ui.main.jobs.tests;

import android.support.annotation.NonNull;

import com.jaldevan.balthazar.android.core.model.content.progression.JobTestProgression;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.util.List;

class JobTestListMvp {

    interface IView extends Mvp.IView {

        void displayContentList();
        void displayErrorView();
        void displayProgressBar();
        void onDataRetrieved(List<JobTestProgression> items);
        void startJobTestScreen(@NonNull String jobId);
        void startJobResultScreen(@NonNull String jobId);
        boolean hasDisplayedData();
        void setupToolbarData(String toolbarTitle, boolean displayUpArrow);
    }

    interface IPresenter extends Mvp.IPresenter<IView> {
        void loadData(String restrictToCategoryId);
        void releaseSubscription();
        void onItemClicked(@NonNull JobTestProgression item);
    }


}
