/*
 * Builds achievement data for the view from the stats manager. On each load it sends the ready
 * label and the fixed step thresholds, then the current progress values, each with the index of
 * the highest step it has reached.
 */
package com.jaldevan.balthazar.android.ui.main.progression.achievements;

import android.util.Log;

import com.jaldevan.balthazar.android.core.datasources.stats.IStatsManager;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

import java.util.concurrent.TimeUnit;

class StatsAchievementsPresenter extends BasePresenter<StatsAchievementsMvp.IView> implements StatsAchievementsMvp.IPresenter {

    /**
     * Each array must be in ascending order, since getStepReached stops at the first threshold the
     * value falls short of.
     */
    private static final int[] STEPS_PERCENT_READY = new int[]{5, 15, 25, 50, 100};
    private static final int[] STEPS_STREAK_DAYS = new int[]{2, 5, 10, 20, 40};
    private static final int[] STEPS_STREAK_WEEKS = new int[]{2, 5, 10, 20, 40};

    private final IStatsManager statsManager;

    StatsAchievementsPresenter(IStatsManager statsManager) {
        this.statsManager = statsManager;
    }

    @Override public void loadStats() {
        Log.i("TEST", "loadStats");
        view.setLabelReady(statsManager.getReadyLabel());
        view.defineSteps(STEPS_PERCENT_READY, STEPS_STREAK_DAYS, STEPS_STREAK_WEEKS);

        int lastWeekStreak = statsManager.getCurrentWeekStreak();
        if (statsManager.getBestWeekStudyTimeMillis() >= 1) {
            int bestWeekStudyDurationMin = Math.round(TimeUnit.MILLISECONDS.toMinutes(statsManager.getBestWeekStudyTimeMillis()));
            int bestWeekStreak = statsManager.getBestWeekStreak();
        }

        loadProgress();
    }

    private void loadProgress(){
        int streakDays = statsManager.getCurrentStreakInDays();
        int streakWeek = statsManager.getCurrentStreakInWeeks();

        // force to percent 1 if > 0
        float percentReady = statsManager.getGlobalPercentReady();
        // A value of 0.4 becomes 1 and rounds to 1 rather than 0. It still reaches no step,
        // because 1 is below the first threshold of 5.
        if (percentReady > 0 && percentReady < 1) {
            percentReady = 1f;
        }

        view.displayGoals(
                Math.round(percentReady),
                getStepReached(Math.round(percentReady), STEPS_PERCENT_READY),
                streakDays,
                getStepReached(streakDays, STEPS_STREAK_DAYS),
                streakWeek,
                getStepReached(streakWeek, STEPS_STREAK_WEEKS)
        );
    }

    /**
     * Returns the index of the last threshold not above value, or -1 if value is below the first
     * one. With value 12 and steps {2, 5, 10, 20, 40}, 12 passes 2, 5 and 10 and stops at 20,
     * giving 2.
     */
    private int getStepReached(int value, int[] steps){
        int stepReached = -1;
        for (int i = 0 ; i < steps.length; i++){
            if (value >= steps[i]) {
                stepReached = i;
            } else if (value < steps[i]){
                break;
            }
        }

        return stepReached;
    }
}
