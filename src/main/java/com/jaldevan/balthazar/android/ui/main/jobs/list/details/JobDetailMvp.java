/*
 * Contract between the job detail screen and its presenter: the view renders a progression,
 * switches between content, progress and error states and opens test screens, while the presenter
 * loads by id, cancels loading and handles quiz taps.
 */
package com.jaldevan.balthazar.android.ui.main.jobs.list.details;

import android.support.annotation.NonNull;

import com.jaldevan.balthazar.android.core.model.content.progression.JobTestProgression;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

interface JobDetailMvp {

    interface IView extends Mvp.IView {
        void onDataRetrieved(@NonNull JobTestProgression progression);

        void displayContent();
        void displayProgressBar();
        void displayErrorView();

        void startJobTestResultScreen(String jobId);
        void startJobTestScreen(String jobId);
    }

    interface IPresenter extends Mvp.IPresenter<IView> {
        void loadData(String jobId);
        void releaseSubscription();
        void onQuizButtonClicked();
    }
}
