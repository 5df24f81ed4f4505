/*
 * Declares the stats page: the presenter loads overall and session stats, reacts to the results
 * card and loads the categories the results page needs, while the view shows the figures and opens
 * the results page.
 */
package com.jaldevan.balthazar.android.ui.main.progression.stats;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

/**
 * Contract between the stats page and its presenter.
 */
interface StatsMvp {

    interface IView extends Mvp.IView {

        void displayPercentReady(int percentReady, String labelReady);

        /**
         * Most display methods carry a showAnimation flag, while both loaders take resetAnimation.
         */
        void displayStats(int streakValue, int studyTime, int averageSession, int nbCountValue, boolean showAnimation);

        /**
         * The study time is shown against the given min and max.
         */
        void displayStudyTimeProgress(int studyTime, int min, int max, boolean showAnimation);

        void displayCurrentWeekStats(int currentWeekStudyTime, int currentWeekStreak, boolean showAnimation);

        void displayBestWeekStats(int bestWeekStudyTime, int bestWeekStreak, boolean showAnimation);

        void hideCardBestWeek();

        /**
         * Overloaded: this form takes nothing, the other takes the three categories.
         */
        void openResultsPage();

        /**
         * categoryTesting and categoryExam are null for course and quiz results.
         */
        void openResultsPage(Category categoryResults, Category categoryTesting, Category categoryExam);
    }

    interface IPresenter extends Mvp.IPresenter<IView> {

        void loadStats(boolean resetAnimation);

        void loadSessionsStats(boolean resetAnimation);

        void onClickCardResults();

        /**
         * Fetches the categories passed to the three-category openResultsPage.
         */
        void loadCategoriesForResults();

        void releaseSubscription();
    }
}
