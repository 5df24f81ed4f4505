/*
 * Tracks a logged-in user's study usage in a private SharedPreferences file: current-session,
 * weekly and total durations, day and week streaks, session count and average, and the best week.
 * Foreground and background callbacks drive it. Foreground marks a start time, checks for a week
 * change, closes a stale session, starts a one-minute Handler loop and updates streaks. Background
 * stops the loop and flushes elapsed time. Each flush adds now minus lastUsedForegroundTime to all
 * three durations and then moves that mark to now, so no interval is counted twice; timer and
 * background flushes also post a StatsUpdatedEvent.
 */
package com.jaldevan.balthazar.android.core.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.events.StatsUpdatedEvent;
import com.jaldevan.balthazar.android.core.datasources.stats.IStatsManager;
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryWithIconContentProgression;
import com.jaldevan.balthazar.android.core.session.UserSessionManager;
import com.jaldevan.balthazar.android.utils.CalendarUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public final class StatsManager implements IStatsManager {

    private static final boolean DEBUG = false;

    /**
     * Stored values are read back by these exact key strings, so changing any key string makes
     * previously saved data unreachable.
     */
    private static final String KEY_SESSIONS_COUNT = "SESSIONS_COUNT";

    private SharedPreferences sharedPreferences;

    private static final String KEY_LAST_DAY_OPENED = "LAST_DAY_OPENED";
    private static final String KEY_STREAK_DAYS_CURRENT = "STREAK_DAYS_CURRENT";
    private static final String KEY_STREAK_WEEK_CURRENT = "STREAK_WEEK_CURRENT";

    private static final String KEY_CURRENT_WEEK_NUMBER = "CURRENT_WEEK_NUMBER";
    private static final String KEY_CURRENT_WEEK_TOTAL_DURATION = "CURRENT_WEEK_TOTAL_DURATION";
    private static final String KEY_CURRENT_WEEK_STREAK = "CURRENT_WEEK_STREAK";
    private static final String KEY_BEST_WEEK_TOTAL_DURATION = "BEST_WEEK_TOTAL_DURATION";
    private static final String KEY_BEST_WEEK_STREAK = "BEST_WEEK_STREAK";

    private static final String KEY_TOTAL_SESSION_DURATION = "TOTAL_SESSION_DURATION";
    private static final String KEY_CURRENT_SESSION_DURATION = "CURRENT_SESSION_DURATION";
    private static final String KEY_SESSION_AVERAGE_DURATION = "ESSION_AVERAGE_DURATION";
    private static final String KEY_LAST_SESSION_KNOWN_DATE = "LAST_SESSION_KNOWN_DATE";

    /**
     * If at least this long has passed since the last flush, the next foreground ends the previous
     * session before a new one starts.
     */
    private static final long INTERVAL_BETWEEN_SESSIONS_MS = TimeUnit.HOURS
            .toMillis(1L);

    /**
     * While in the foreground, elapsed time is written to preferences once per interval, so stored
     * durations lag live time by less than a minute.
     */
    private static final long TIMER_INTERVAL_IN_MS = TimeUnit.MINUTES
            .toMillis(1L);

    private static StatsManager sInstance;

    private static final String SHARED_PREFERENCES_CACHE_NAME = "com.jaldevan.balthazar.android.core.statsPrefs";

    /**
     * Start of the time not yet added to the stored durations; held in memory only and 0 until the
     * first foreground.
     */
    private long lastUsedForegroundTime;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, and the
     * timer runs on that thread.
     */
    private Handler handler = new Handler();
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                updateLastSessionKnownDate();
            } finally {
                // Reposting in finally keeps the loop alive even if a flush throws.
                handler.postDelayed(timerRunnable, TIMER_INTERVAL_IN_MS);
            }
        }
    };

    private IContentDatasource contentDatasource;
    private final UserSessionManager userSessionManager;

    private Context context;

    private StatsManager(Context context, IContentDatasource contentDatasource, UserSessionManager userSessionManager) {
        this.contentDatasource = contentDatasource;
        this.userSessionManager = userSessionManager;
        // Keeps the application context, which lives as long as the process, rather than whatever
        // context the caller passed.
        this.context = context.getApplicationContext();
        this.sharedPreferences = getSharedPreferencesInternal(this.context);
    }

    /**
     * Only the first call builds the instance; later calls return it and ignore their arguments.
     */
    public static StatsManager getInstance(Context context, IContentDatasource contentDatasource, UserSessionManager userSessionManager) {
        if (sInstance == null) {
            sInstance = new StatsManager(context, contentDatasource, userSessionManager);
        }

        return sInstance;
    }

    @Override
    public void onAppForeground() {
        // Users who are not logged in are not tracked, and no timer is started.
        if(userSessionManager.isLoggedIn()) {
            // Resetting the mark first means the flush inside endSession adds about zero;
            // otherwise the time spent in the background would be counted as study time.
            lastUsedForegroundTime = System.currentTimeMillis();
            updateWeekNumber(lastUsedForegroundTime);
            startSessionIfNeeded();
            // startTimer flushes at once and overwrites the last known session date, so it must
            // run after startSessionIfNeeded, which compares against the previous value.
            startTimer();
            increaseStreak();
        }
    }

    @Override
    public void onAppBackground() {
        if(userSessionManager.isLoggedIn()) {
            stopTimer();
            updateLastSessionKnownDate();
            // The next foreground's streak check compares against this background time.
            saveLastOpen();
        }
    }

    @Override
    public void startTracking() {
        onAppForeground();
    }

    @Override
    public void stopTracking() {
        // Unlike onAppForeground, this runs without a login check and always closes the current
        // session.
        stopTimer();
        endSession();
    }

    private void saveLastOpen() {
        // commit() writes synchronously on the calling thread.
        sharedPreferences.edit().putLong(KEY_LAST_DAY_OPENED, System.currentTimeMillis()).commit();
    }

    private long getLastOpened() {
        // With nothing stored, the last open counts as now, so the streak check treats it as
        // today.
        return sharedPreferences.getLong(KEY_LAST_DAY_OPENED, System.currentTimeMillis());
    }

    private void increaseStreak() {
        long lastOpened = getLastOpened();

        // First use (day streak 0) starts all three streaks at 1.
        if(getCurrentStreakInDays() < 1) {
            sharedPreferences.edit().putInt(KEY_STREAK_DAYS_CURRENT, 1).commit();
            sharedPreferences.edit().putInt(KEY_STREAK_WEEK_CURRENT, 1).commit();
            sharedPreferences.edit().putInt(KEY_CURRENT_WEEK_STREAK, 1).commit();
        }

        DateTime lastTimestampOpened = new DateTime(lastOpened);

        // increase days streak :
        if(!CalendarUtils.isToday(lastTimestampOpened)) {// if user did not open app today
            // Example: last opened yesterday with a day streak of 3, so it becomes 4 and the
            // week's day streak also rises by one; a gap of two or more days resets both to 1.
            if (CalendarUtils.isYesterday(lastTimestampOpened)) {
                int currentStreak = getCurrentStreakInDays() + 1;
                sharedPreferences.edit().putInt(KEY_STREAK_DAYS_CURRENT, currentStreak).commit();

                int currentWeekStreak = getCurrentWeekStreak() + 1;
                sharedPreferences.edit().putInt(KEY_CURRENT_WEEK_STREAK, currentWeekStreak).commit();
            }else{
                sharedPreferences.edit().putInt(KEY_STREAK_DAYS_CURRENT, 1).commit();
                sharedPreferences.edit().putInt(KEY_CURRENT_WEEK_STREAK, 1).commit();
            }
        }

        // increase weeks streak :
        if(!CalendarUtils.isSameWeek(lastTimestampOpened)) {
            // Opening in the week right after the last open extends the week streak; a longer gap
            // resets it to 1.
            if(CalendarUtils.isPreviousWeek(lastTimestampOpened)){
                int currentStreak =  getCurrentStreakInWeeks() +1;
                sharedPreferences.edit().putInt(KEY_STREAK_WEEK_CURRENT, currentStreak).commit();
            }else{
                // user didn't open app last week
                sharedPreferences.edit().putInt(KEY_STREAK_WEEK_CURRENT, 1).commit();
            }
        }

        // Recording today here means a second foreground on the same day leaves all streaks
        // unchanged.
        saveLastOpen();

        log("Current streak in days :"+getCurrentStreakInDays());
        log("Current streak in weeks :"+getCurrentStreakInWeeks());
        log("Current week : streak in days :"+getCurrentWeekStreak());

    }

    private boolean checkIsSameSession() {
        // With no stored date, the default of now makes this true, so a first foreground does not
        // end a session.
        return System.currentTimeMillis() - getLastSessionKnownDate() < INTERVAL_BETWEEN_SESSIONS_MS;
    }

    private void startSessionIfNeeded() {
        // Example: last flush at 09:00 and foreground at 10:30, a gap of 90 minutes (at least one
        // hour), so the previous session is closed and counted.
        if (!checkIsSameSession()) {
            // end session if no user interaction happened within INTERVAL_BETWEEN_SESSIONS_MS
            endSession();
        }
    }

    private void endSession() {

        long now = System.currentTimeMillis();

        // All three adds read the same lastUsedForegroundTime, so the mark may only move after the
        // last one.
        addCurrentForegroundTimeToCurrentWeekStudyTime(now);
        addCurrentForegroundTimeToCurrentSessionDuration(now);
        addCurrentForegroundTimeToTotalStudyTime(now);

        lastUsedForegroundTime = now;

        log("Session ended - duration = " + printDuration(getCurrentSessionDurationMillis()));

        int lastSessionsCount = getSessionsCount();
        int sessionsCount = lastSessionsCount + 1;

        sharedPreferences.edit().putInt(KEY_SESSIONS_COUNT, sessionsCount).commit();

        // Receives the count from before the increment. Example: total 3,600,000 ms and count 2
        // gives an average of 1,800,000 ms.
        updateAverageSessionDuration(lastSessionsCount);

        sharedPreferences.edit().putLong(KEY_CURRENT_SESSION_DURATION, 0L).commit();
    }

    private void updateAverageSessionDuration(int sessionsCount){

        // Clamping to 1 prevents division by zero.
        if(sessionsCount < 1){
            sessionsCount = 1;
        }

        long newAverageSessionDuration = getTotalStudyTimeMillis() / sessionsCount;

        sharedPreferences.edit().putLong(KEY_SESSION_AVERAGE_DURATION, newAverageSessionDuration).commit();

        log("Average session duration  = "+printDuration(getSessionAverageDurationMillis())+ " over "+sessionsCount+ " sessions ");
    }

    private void updateWeekNumber(long time){

        // Joda ISO week of the week-based year, in the default time zone.
        int currentWeekNumber = new LocalDate(time).getWeekOfWeekyear();
        int lastKnownWeekNumber = getCurrentWeekNumber();

        // A stored 0 means no week has been recorded yet.
        if(lastKnownWeekNumber == 0){
            // initializing week number - don't update week
            sharedPreferences.edit().putInt(KEY_CURRENT_WEEK_NUMBER,currentWeekNumber).commit();
            return;
        }

        if(currentWeekNumber != lastKnownWeekNumber){// last data were from previous week, week ended
            // Runs while the old week number is still stored, so the ending week's totals are
            // assessed before the reset.
            onWeekChanged();
            sharedPreferences.edit().putInt(KEY_CURRENT_WEEK_NUMBER,currentWeekNumber).commit();
        }
    }

    private int getCurrentWeekNumber() {
        return sharedPreferences.getInt(KEY_CURRENT_WEEK_NUMBER,0);
    }

    private void onWeekChanged(){

        long currentWeekDuration = getCurrentWeekStudyTimeMillis();

        log("Week ended, week duration was  : "+printDuration(currentWeekDuration));
        log("Week ended, week streak was  : "+ getCurrentWeekStreak());

        float maxWeekStudyTime = getBestWeekStudyTimeMillis();

        // The best week is replaced only by a strictly longer, non-zero week, and its streak is
        // saved with it.
        if(currentWeekDuration > 0L && currentWeekDuration>maxWeekStudyTime){
            log("Best week changed because study time improved : "+currentWeekDuration);

            sharedPreferences.edit().putLong(KEY_BEST_WEEK_TOTAL_DURATION, getCurrentWeekStudyTimeMillis() ).commit();
            sharedPreferences.edit().putInt(KEY_BEST_WEEK_STREAK, getCurrentWeekStreak() ).commit();
        }

        increaseStreak();

        // The resets follow increaseStreak, so the new week starts with a day streak of 1 and zero
        // time.
        sharedPreferences.edit().putInt(KEY_CURRENT_WEEK_STREAK,1 ).commit();
        sharedPreferences.edit().putLong(KEY_CURRENT_WEEK_TOTAL_DURATION, 0L).commit();
    }

    private long addCurrentForegroundTimeToTotalStudyTime(long now){

        long foregroundDuration = now - this.lastUsedForegroundTime;

        long currentSessionDuration = getTotalStudyTimeMillis() + foregroundDuration;

        // A negative sum, for example after the clock moved backwards, is not stored, but it is
        // still returned.
        if(currentSessionDuration >=0L) {
            sharedPreferences.edit().putLong(KEY_TOTAL_SESSION_DURATION, currentSessionDuration).commit();
        }

        return currentSessionDuration;
    }

    private long addCurrentForegroundTimeToCurrentSessionDuration(long now){

        long foregroundDuration = now - this.lastUsedForegroundTime;

        long currentSessionDuration = getCurrentSessionDurationMillis() + foregroundDuration;

        if(currentSessionDuration >=0L) {
            sharedPreferences.edit().putLong(KEY_CURRENT_SESSION_DURATION, currentSessionDuration).commit();
        }

        return currentSessionDuration;
    }

    private long addCurrentForegroundTimeToCurrentWeekStudyTime(long now){

        long foregroundDuration = now - this.lastUsedForegroundTime;

        long currentWeekSessionDuration = getCurrentWeekStudyTimeMillis() + foregroundDuration;

        if(currentWeekSessionDuration >=0L) {
            sharedPreferences.edit().putLong(KEY_CURRENT_WEEK_TOTAL_DURATION, currentWeekSessionDuration).commit();
        }

        return currentWeekSessionDuration;
    }

    private long getLastSessionKnownDate() {
        return sharedPreferences.getLong(KEY_LAST_SESSION_KNOWN_DATE,
                System.currentTimeMillis());
    }

    private void startTimer() {
        // Runs one flush synchronously; after that the runnable reposts itself.
        timerRunnable.run();
    }

    private void stopTimer() {
        // Removes any pending post, which ends the loop.
        handler.removeCallbacks(timerRunnable);
    }

    private void updateLastSessionKnownDate() {

        long now = System.currentTimeMillis();

        log("updating last known session date timestamp = "+now);

        addCurrentForegroundTimeToCurrentWeekStudyTime(now);
        addCurrentForegroundTimeToCurrentSessionDuration(now);
        addCurrentForegroundTimeToTotalStudyTime(now);

        this.lastUsedForegroundTime = now;

        sharedPreferences.edit()
                .putLong(KEY_LAST_SESSION_KNOWN_DATE, now).commit();

        log("Current session - duration = "+printDuration(getCurrentSessionDurationMillis()));
        log("Current week - duration = "+printDuration(getCurrentWeekStudyTimeMillis()));

        // The week check comes after time is added, so a minute that crosses into a new week is
        // credited to the week that is ending before it resets.
        updateWeekNumber(now);

        // Posted to the default EventBus for any subscribers after each flush.
        EventBus.getDefault().post(new StatsUpdatedEvent());
    }

    @Override
    public long getTotalStudyTimeMillis() {
        return Math.max(0L, sharedPreferences.getLong(KEY_TOTAL_SESSION_DURATION, 0L));
    }

    @Override
    public int getCurrentStreakInDays() {
        return sharedPreferences.getInt(KEY_STREAK_DAYS_CURRENT, 0);
    }

    @Override
    public int getCurrentStreakInWeeks() {
        // With nothing stored, the week streak reads as 1.
        return sharedPreferences.getInt(KEY_STREAK_WEEK_CURRENT, 1);
    }

    @Override
    public long getCurrentSessionDurationMillis() {
        return Math.max(0L, sharedPreferences.getLong(KEY_CURRENT_SESSION_DURATION, 0L));
    }

    @Override
    public int getSessionsCount() {
        // With nothing stored, the count reads as 1, so the first endSession stores 2 and divides
        // by 1.
        return sharedPreferences.getInt(KEY_SESSIONS_COUNT, 1);
    }

    @Override
    public long getSessionAverageDurationMillis() {

        long averageDuration = sharedPreferences.getLong(KEY_SESSION_AVERAGE_DURATION, 0L);

        return Math.max(0L, averageDuration);
    }

    @Override
    public int getCurrentWeekStreak() {
        // Capped at 7, the number of days in a week.
        return Math.min(sharedPreferences.getInt(KEY_CURRENT_WEEK_STREAK, 0),7);
    }

    /**
     * Returns current week study time in milliseconds
     *
     * @return week's study time in milliseconds
     */
    @Override
    public long getCurrentWeekStudyTimeMillis() {
        return Math.max(0L, sharedPreferences.getLong(KEY_CURRENT_WEEK_TOTAL_DURATION, 0L));
    }

    @Override
    public int getBestWeekStreak() {
        return Math.min(sharedPreferences.getInt(KEY_BEST_WEEK_STREAK, 0),7);
    }

    @Override
    public long getBestWeekStudyTimeMillis() {
        return Math.max(0L, sharedPreferences.getLong(KEY_BEST_WEEK_TOTAL_DURATION, 0L));
    }

    @Override
    public float getGlobalPercentReady() {
        // Sums correct and total counts across all disciplines. Example: 30 correct of 120 gives
        // 25.0; a total of zero gives 0.
        Map<String, CategoryWithIconContentProgression> results = contentDatasource.getResultsByDiscipline();

        int total = 0, totalCorrect = 0;
        for (CategoryWithIconContentProgression categoryWithIconContentProgression : results.values()) {
            totalCorrect += categoryWithIconContentProgression.numberOfContentCorrect();
            total += categoryWithIconContentProgression.numberOfContentTotal();
        }

        float percent = 0F;
        if (total > 0) {
            percent = (100F * totalCorrect) / total;
        }

        log("Ready : correct answers : " + totalCorrect + " over " + total + " questions = " + percent);

        return percent;
    }

    @Override
    public String getReadyLabel() {
        return context.getString(R.string.statsScreen_ready_default);
    }

    @Override
    public void clear() {
        // Wipes every stored key; the in-memory mark and a running timer are not affected.
        getSharedPreferencesInternal(context).edit().clear().commit();
    }

    @Override
    public String printDuration(long durationMs){
        // Example: 3,725,000 ms formats as 01:02:05; hours do not wrap at 24.
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(durationMs),
                TimeUnit.MILLISECONDS.toMinutes(durationMs) % TimeUnit.HOURS.toMinutes(1L),
                TimeUnit.MILLISECONDS.toSeconds(durationMs) % TimeUnit.MINUTES.toSeconds(1L));
    }

    /**
     * Messages are discarded.
     */
    private void log(String message) {
    }

    private SharedPreferences getSharedPreferencesInternal(Context context) {
        // Opens the file once and reuses the cached instance afterwards.
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(
                    SHARED_PREFERENCES_CACHE_NAME, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }
}
