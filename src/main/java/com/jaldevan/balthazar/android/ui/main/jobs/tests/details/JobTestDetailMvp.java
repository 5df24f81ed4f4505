/*
 * Contract for the job test detail screen. The presenter loads a job's quiz progression and moves
 * the view between progress, content and error states. The view exposes the shared bottom button
 * states, the reachable-page limit and navigation to the results screen.
 */
package com.jaldevan.balthazar.android.ui.main.jobs.tests.details;

import android.support.annotation.NonNull;

import com.jaldevan.balthazar.android.core.model.content.progression.JobTestQuizProgression;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

interface JobTestDetailMvp {

    interface IView extends Mvp.IView {

        void displayContentList();

        void displayErrorView();

        void displayProgressBar();

        /**
         * `lastUnansweredQuestionIndex` is the first question not yet answered, or the last index
         * when every question is answered.
         */
        void onDataRetrieved(@NonNull JobTestQuizProgression progression, int lastUnansweredQuestionIndex);

        void displayNextButton();
        void displayEndQuizButton();

        void hideBottomButton();

        void onQuestionAnswered(int position);

        void setToolbarTitle(String title);

        void startQuizResultsScreen();
    }

    interface IPresenter extends Mvp.IPresenter<JobTestDetailMvp.IView> {
        /**
         * Called on every resume with the job id from the intent, which may be null.
         */
        void loadData(String jobId);

        void releaseSubscription();

        void onQuizFinished();
    }
}
