/*
 * Contract between one question page and its presenter. The presenter is given its question,
 * position and total through `setModel`. It then tells the view which choices to mark and with
 * what status, and which bottom button state applies. The page forwards choice clicks and
 * visibility changes back to the presenter.
 */
package com.jaldevan.balthazar.android.ui.main.jobs.tests.details;

import android.support.annotation.NonNull;

import com.jaldevan.balthazar.android.core.model.content.Question;
import com.jaldevan.balthazar.android.core.model.content.progression.JobTestQuestionProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.JobTestQuizProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.QuestionProgressionStatus;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.util.List;

interface JobTestDetailQuestionMvp {

    interface IView extends Mvp.IView {

        /**
         * `questionsAnsweredIndexes` may be null when the question has no answer yet.
         */
        void setWebViewData(@NonNull Question question, List<Integer> questionsAnsweredIndexes, QuestionProgressionStatus progressionStatus);

        void displayNextButton();
        void displayEndQuizButton();
        void hideBottomButton();
        /**
         * Called with the page's position the first time its question is answered.
         */
        void onQuestionAnswered(int position);
    }

    interface IPresenter extends Mvp.IPresenter<JobTestDetailQuestionMvp.IView> {
        void onValidateButtonClicked();

        void refreshBottomButton();

        void setModel(@NonNull JobTestQuizProgression progression, @NonNull JobTestQuestionProgression model, int position, int total);

        /**
         * `choiceClickedIndex` is the zero-based choice that was picked.
         */
        void onChoiceClicked(int choiceClickedIndex, int nbSelectedNodes);

        /**
         * Called for every live page whenever the selected page changes; `visible` is true only
         * for the page now shown.
         */
        void onPageVisible(int position, boolean visible);
    }
}
