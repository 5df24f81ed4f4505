/*
 * Remembers when a job quiz was last opened, keeping the time in a field and in shared preferences
 * so it survives restarts. addJobQuizOpened stores the current clock time, and
 * shouldConsumeQuizCounter reports true once four days have passed since then. consumeQuizCounter
 * resets the time to 0, which means nothing is pending.
 */
package com.jaldevan.balthazar.android.core.counter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;

import java.util.concurrent.TimeUnit;

public class JobCounterManager {

    private static final String JOB_LAST_OPENED_QUIZ_TIMESTAMP = "job_last_opened_quiz_timestamp";

    private static JobCounterManager sInstance;

    private final SharedPreferences sharedPreferences;
    /**
     * Holds 0 when no opening is pending; the constructor reloads the stored value through
     * restoreCounterValues.
     */
    private long lastOpenedQuizTimestamp = 0;

    public static JobCounterManager getInstance(@NonNull Context context) {
        if (sInstance == null) {
            sInstance = new JobCounterManager(context.getApplicationContext());
        }
        return sInstance;
    }

    private JobCounterManager(@NonNull Context context) {
        sharedPreferences = SharedPreferencesUtils.getSharedPreferences(context);
        restoreCounterValues();
    }

    private void restoreCounterValues() {
        lastOpenedQuizTimestamp = sharedPreferences.getLong(JOB_LAST_OPENED_QUIZ_TIMESTAMP, 0);
    }

    public void addJobQuizOpened() {
        lastOpenedQuizTimestamp = System.currentTimeMillis();
        // The field is set before the asynchronous apply, so getters see the new time at once.
        sharedPreferences.edit().putLong(JOB_LAST_OPENED_QUIZ_TIMESTAMP, lastOpenedQuizTimestamp).apply();
    }

    public long getLastOpenedJobQuizTime() {
        return lastOpenedQuizTimestamp;
    }

    public void consumeQuizCounter() {
        lastOpenedQuizTimestamp = 0;
        // Removing the key makes the next restore read the default 0, matching the reset field.
        sharedPreferences.edit().remove(JOB_LAST_OPENED_QUIZ_TIMESTAMP).apply();
    }

    /**
     * True once 4 days or more have passed since the last opening. A stored 0 means none is
     * pending, so this is false then. A stored time later than the clock gives a
     * negative interval and false.
     */
    public boolean shouldConsumeQuizCounter() {
        // Example: opened at 1,000,000 ms with the clock now at 346,600,000 ms gives 345,600,000
        // ms, exactly 4 days, so the result is true.
        long lastJobQuizTimeInterval = System.currentTimeMillis() - lastOpenedQuizTimestamp;
        return lastOpenedQuizTimestamp != 0 && lastJobQuizTimeInterval > 0
                && lastJobQuizTimeInterval >= TimeUnit.DAYS.toMillis(4);
    }

}
