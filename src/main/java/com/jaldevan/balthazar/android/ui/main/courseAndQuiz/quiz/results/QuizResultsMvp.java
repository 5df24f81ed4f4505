/*
 * Defines the contract between the quiz results screen and its presenter. The view side moves to
 * the next quiz screen, shows the score, mention, stats and progress bar, and switches the reset
 * button on or off. It also inherits the sharing and rating dialogs. The presenter side receives
 * load requests for each kind of quiz and the user's clicks, and inherits category loading from
 * GetCategoryMvp, typed to this view.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.results;

import android.support.annotation.StringRes;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Quiz;
import com.jaldevan.balthazar.android.ui.core.dialogs.ratingDialog.IRatingView;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryMvp;
import com.jaldevan.balthazar.android.ui.core.mvp.ISharingView;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;
import com.jaldevan.balthazar.android.ui.main.training.TrainingType;

interface QuizResultsMvp {
    interface IQuizResultsView extends Mvp.IView, ISharingView, IRatingView {
        void launchQuizScreen(Category category, TrainingType trainingType);

        void launchSecondaryQuizScreen(Category category, TrainingType trainingType);

        void launchAnnalQuizScreen(Quiz quiz);

        void launchRandomQuizScreen();

        void setToolbarTitle(String title);

        void setCorrectAnswersPercentage(int correctAnswersPercentage);

        /**
         * Takes a string resource id, not text, so the presenter picks a mention and the view
         * resolves it.
         */
        void setMention(@StringRes int mentionRes);

        void showResetButton();

        void hideResetButton();

        void displayProgressbar();

        void hideProgressbar();

        void setTimeElapsedToScoreExtraView(int timeElapsedSeconds);

        void finishScreen();

        void displayStats(String readyLabel, int nbReady, int studyStreak, int studyTime);

        void launchStatsPage();

        void showSecondaryQuizLocked(int percentage);

        /**
         * The presenter passes -1 as the secondary percentage while the secondary quiz is not
         * fully completed.
         */
        void displayMultiQuizScore(int primaryQuizPercentage, int secondaryQuizPercentage);

        void launchQuizPersoScreen(Category discipline);
    }

    interface IQuizResultsPresenter extends GetCategoryMvp.IPresenter<QuizResultsMvp.IQuizResultsView> {
        void releaseSubscription();

        void onRetryButtonClicked();

        void onShareButtonClicked();

        /**
         * Sets a flag so that only the next score the presenter displays is sent to analytics.
         */
        void shouldTrackFinishQuizResult();

        void loadRandomQuizResults(Category discipline);

        void setIsSecondaryQuiz(boolean secondaryQuiz);

        /**
         * Step 1 resets for the primary quiz and step 2 for the secondary quiz; any other value
         * does nothing.
         */
        void onRetryButtonClicked(int secondaryQuizLockedRetryStep);

        void loadAnnalQuizResults(Category category, Quiz annalsQuiz);

        void onCloseToolbarButtonClicked();

        void loadStats();

        void onStatsCardClicked();

        void onSecondaryQuizClicked();

        void onRetryButtonToAccessSecondaryQuizClicked();

        void setTrainingType(TrainingType trainingType);
    }
}
