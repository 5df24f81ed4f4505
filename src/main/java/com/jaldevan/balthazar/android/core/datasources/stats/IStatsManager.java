package com.jaldevan.balthazar.android.core.datasources.stats;

/**
 * Session and study-time statistics. Every duration getter returns milliseconds, and printDuration
 * turns such a value into display text.
 */
public interface IStatsManager {

    void startTracking();

    void stopTracking();

    void onAppBackground();

    void onAppForeground();

    void clear();

    int getSessionsCount();

    long getCurrentSessionDurationMillis();

    long getSessionAverageDurationMillis();

    long getTotalStudyTimeMillis();

    long getCurrentWeekStudyTimeMillis();

    long getBestWeekStudyTimeMillis();

    int getCurrentStreakInDays();

    int getCurrentStreakInWeeks();

    int getCurrentWeekStreak();

    int getBestWeekStreak();

    String getReadyLabel();

    float getGlobalPercentReady();

    /**
     * Prints the given duration as text.
     * @param durationMillis the duration in milliseconds
     * @return the printed duration
     */
    String printDuration(long durationMillis);
}
