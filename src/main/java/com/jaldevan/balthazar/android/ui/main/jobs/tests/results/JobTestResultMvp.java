/*
 * Defines the contract between the job test result screen and its presenter. The presenter loads
 * results by job id, handles retry and share, and releases its subscription. The view switches
 * among content, progress and error states, shows the title and results, and can open the quiz.
 */
package com.jaldevan.balthazar.android.ui.main.jobs.tests.results;

import android.support.annotation.NonNull;

import com.jaldevan.balthazar.android.core.model.content.progression.JobTestResult;
import com.jaldevan.balthazar.android.ui.core.mvp.ISharingView;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

interface JobTestResultMvp {

    interface IPresenter extends Mvp.IPresenter<IView> {
        void loadData(String jobIdBundle);

        void onRetryButtonClicked();

        void onShareButtonClicked(boolean succesDone);

        void releaseSubscription();
    }

    interface IView extends Mvp.IView, ISharingView {
        void displayContentList();

        void displayProgressBar();

        void displayErrorView();

        void setToolbarTitle(String title);

        void onDataRetrieved(@NonNull JobTestResult content);

        void startJobQuizScreen(@NonNull String jobIdBundle);
    }
}
