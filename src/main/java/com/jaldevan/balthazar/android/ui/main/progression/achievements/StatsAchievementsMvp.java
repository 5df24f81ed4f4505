/*
 * Declares the achievements page: the presenter loads stats, and the view receives a ready label,
 * the step scales of three goals, the goal values reached and the current and best week figures.
 */
package com.jaldevan.balthazar.android.ui.main.progression.achievements;

import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

/**
 * Contract between the achievements page of the progression tab and its presenter.
 */
interface StatsAchievementsMvp {

    interface IView extends Mvp.IView {

        void setLabelReady(String readyLabel);

        /**
         * Each of the three goals gets its own int array of steps.
         */
        void defineSteps(int[] stepsPercentReady, int[] stepsStreakDays, int[] stepsStreakWeeks);

        /**
         * For each goal, the current value comes with the step it has reached.
         */
        void displayGoals(int percentReady, int stepReachedPercentReady, int streakDays, int stepReachedStreakInDays,
                          int streakWeek, int stepReachedInWeeks);

        void displayCurrentWeekStats(int weekVariation, int weekDuration, int weekStreak);

        void displayBestWeekStats(int bestWeekVariation, int bestWeekDuration, int bestWeekStreak);

        /**
         * The best-week card can be hidden in place of displayBestWeekStats.
         */
        void hideCardBestWeek();
    }

    interface IPresenter extends Mvp.IPresenter<IView> {

        void loadStats();
    }
}
