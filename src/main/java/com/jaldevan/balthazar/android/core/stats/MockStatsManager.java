package com.jaldevan.balthazar.android.core.stats;

import android.content.Context;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.stats.IStatsManager;

import java.util.Random;

public class MockStatsManager implements IStatsManager {


    private static MockStatsManager sInstance;

    /**
     * -1 marks "not generated yet"; any value below 1 triggers generation on the next read.
     */
    private int currentStreakInDays = -1;
    private int sessionsCount = -1;
    private long totalTime = -1;
    private int globalReady = -1;
    private int bestWeekStreak = -1;
    private int currentWeekStreak = -1;
    private long currentWeekTime = -1;
    private long bestWeekTime = -1;
    private Context context;


    public MockStatsManager(Context context) {
        // Keeps the application context, so the instance does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Lazily creates a shared instance; the public constructor still allows separate ones.
     */
    public static MockStatsManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MockStatsManager(context);
        }
        return sInstance;
    }

    @Override
    public void startTracking() {

    }

    @Override
    public void stopTracking() {

    }

    @Override
    public int getCurrentStreakInDays() {
        if (currentStreakInDays < 1) {
            currentStreakInDays = randomBetween(4, 10);
        }
        return currentStreakInDays;
    }

    @Override
    public int getCurrentStreakInWeeks() {
        return 0;
    }

    @Override
    public int getCurrentWeekStreak() {
        if (currentWeekStreak < 1) {
            currentWeekStreak = randomBetween(1, 5);
        }
        return currentWeekStreak;
    }

    @Override
    public int getSessionsCount() {
        if (sessionsCount < 1) {
            sessionsCount = randomBetween(50, 250);
        }
        return sessionsCount;
    }

    @Override
    public long getSessionAverageDurationMillis() {
        // Cannot divide by zero because the session count is at least 50. Example: 1,000 minutes,
        // which is 60,000,000 ms, over 200 sessions gives 300,000 ms (5 minutes).
        return getTotalStudyTimeMillis() / getSessionsCount();
    }

    @Override
    public long getCurrentSessionDurationMillis() {
        return 0L;
    }

    @Override
    public long getTotalStudyTimeMillis() {
        if (totalTime < 1) {
            // A random count of minutes is converted to milliseconds; multiplying by 1000L makes
            // the final step long arithmetic.
            totalTime = randomBetween(800, 1500) * 60 * 1000L;
        }
        return totalTime;
    }

    @Override
    public long getCurrentWeekStudyTimeMillis() {
        if (currentWeekTime < 1) {
            currentWeekTime = randomBetween(440, 773) * 60 * 1000L;
        }
        return currentWeekTime;
    }

    @Override
    public float getGlobalPercentReady() {
        if (globalReady < 1) {
            globalReady = randomBetween(20, 40);
        }
        // Held as an int, so the returned float is always a whole percentage from 20 to 39.
        return globalReady;
    }

    @Override
    public String getReadyLabel() {
        return context.getString(R.string.statsScreen_ready_default);
    }

    @Override
    public int getBestWeekStreak() {
        if (bestWeekStreak < 1) {
            bestWeekStreak = randomBetween(5, 7);
        }
        return bestWeekStreak;
    }

    @Override
    public long getBestWeekStudyTimeMillis() {
        if (bestWeekTime < 1) {
            bestWeekTime = randomBetween(773, 1440) * 60 * 1000L;
        }
        return bestWeekTime;
    }

    @Override
    public void onAppForeground() {
        // Resetting every cached value makes each getter draw fresh numbers on its next read after
        // returning to the foreground.
        currentStreakInDays = -1;
        sessionsCount = -1;
        globalReady = -1;
        totalTime = -1;
        bestWeekStreak = -1;
        currentWeekStreak = -1;
        currentWeekTime = -1;
        bestWeekTime = -1;
    }

    @Override
    public void onAppBackground() {

    }

    @Override
    public void clear() {

    }

    @Override
    public String printDuration(long durationMs) {
        return "";
    }

    /**
     * nextInt(max - min) yields 0 to max - min - 1, so results run from min inclusive to max
     * exclusive. For example, (4, 10) gives 4 to 9. Requires max greater than min.
     */
    private int randomBetween(int min, int max) {
        Random r = new Random();
        return r.nextInt(max - min) + min;

    }
}
