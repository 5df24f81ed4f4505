/*
 * Tracks three deadlines for a user who has not accepted school contact. Submitting profiling sets
 * two of them, two and four days ahead, and viewing a sponsor sets the third, one day ahead. Each
 * deadline is kept in a field, mirrored in shared preferences and restored once by the
 * constructor, and 0 means that no deadline is set. Callers read the deadlines through the getters
 * and clear each one with its consume method. clearCountersAfterSchoolContactAccepted clears all
 * three at once. The shouldConsume checks only test whether a deadline is set, and they never
 * compare it with the clock.
 */
package com.jaldevan.balthazar.android.core.counter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;

import java.util.concurrent.TimeUnit;

public class NoSchoolContactAcceptanceCounterManager {

    /**
     * restoreCounterValues reads by these exact strings, so changing one would lose any deadline
     * already stored under the old key.
     */
    private static final String PROFILING_SUBMITTED_WITHOUT_SCHOOL_CONTANT_ACCEPTANCE_TIMESTAMP = "profiling_submitted_without_school_contant_acceptance_timestamp_2";
    private static final String PROFILING_SUBMITTED_WITHOUT_SCHOOL_CONTANT_ACCEPTANCE_TIMESTAMP_4 = "profiling_submitted_without_school_contant_acceptance_timestamp_4";
    private static final String SPONSOR_VIEWED_WITHOUT_SCHOOL_CONTANT_ACCEPTANCE_TIMESTAMP = "sponsor_viewed_without_school_contant_acceptance_timestamp";

    private static NoSchoolContactAcceptanceCounterManager sInstance;

    private final SharedPreferences sharedPreferences;
    /**
     * Each field holds an absolute time in ms when its deadline falls, or 0 when none is set.
     */
    private long lastProfilingWithoutSchoolContactAcceptanceTimestamp2 = 0;
    private long lastProfilingWithoutSchoolContactAcceptanceTimestamp4 = 0;
    private long lastSponsorViewSchoolContactAcceptance = 0;


    private NoSchoolContactAcceptanceCounterManager(@NonNull Context context) {
        sharedPreferences = SharedPreferencesUtils.getSharedPreferences(context);
        restoreCounterValues();
    }

    public static NoSchoolContactAcceptanceCounterManager getInstance(@NonNull Context context) {
        if (sInstance == null) {
            sInstance = new NoSchoolContactAcceptanceCounterManager(context.getApplicationContext());
        }
        return sInstance;
    }

    private void restoreCounterValues() {
        lastProfilingWithoutSchoolContactAcceptanceTimestamp2 = sharedPreferences.getLong(PROFILING_SUBMITTED_WITHOUT_SCHOOL_CONTANT_ACCEPTANCE_TIMESTAMP, 0);
        lastProfilingWithoutSchoolContactAcceptanceTimestamp4 = sharedPreferences.getLong(PROFILING_SUBMITTED_WITHOUT_SCHOOL_CONTANT_ACCEPTANCE_TIMESTAMP_4, 0);
        lastSponsorViewSchoolContactAcceptance = sharedPreferences.getLong(SPONSOR_VIEWED_WITHOUT_SCHOOL_CONTANT_ACCEPTANCE_TIMESTAMP, 0);
    }

    public void addSponsorViewWithoutSchoolContactAcceptance() {
        // The stored value is in the future: a clock at 1,000 ms gives 86,401,000 ms, one day
        // later.
        lastSponsorViewSchoolContactAcceptance = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1);
        sharedPreferences.edit()
                .putLong(SPONSOR_VIEWED_WITHOUT_SCHOOL_CONTANT_ACCEPTANCE_TIMESTAMP, lastSponsorViewSchoolContactAcceptance)
                .apply();
    }

    public void consumeSponsorViewedCounter() {
        lastSponsorViewSchoolContactAcceptance = 0;
        sharedPreferences.edit().remove(SPONSOR_VIEWED_WITHOUT_SCHOOL_CONTANT_ACCEPTANCE_TIMESTAMP).apply();
    }

    public void addProfilingSubmittedWithoutSchoolContactAcceptance() {
        // Each deadline uses its own clock read, so a clock at 1,000 ms gives 172,801,000 and
        // 345,601,000 ms. A repeated submission moves both deadlines later.
        lastProfilingWithoutSchoolContactAcceptanceTimestamp2 = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(2);
        lastProfilingWithoutSchoolContactAcceptanceTimestamp4 = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(4);
        sharedPreferences.edit()
                .putLong(PROFILING_SUBMITTED_WITHOUT_SCHOOL_CONTANT_ACCEPTANCE_TIMESTAMP, lastProfilingWithoutSchoolContactAcceptanceTimestamp2)
                .apply();
        sharedPreferences.edit()
                .putLong(PROFILING_SUBMITTED_WITHOUT_SCHOOL_CONTANT_ACCEPTANCE_TIMESTAMP_4, lastProfilingWithoutSchoolContactAcceptanceTimestamp4)
                .apply();
    }

    /**
     * Clears all three deadlines, both in the fields and in storage.
     */
    public void clearCountersAfterSchoolContactAccepted() {
        consumeCounterDay2();
        consumeCounterDay4();
        consumeSponsorViewedCounter();
    }
    
    public void consumeCounterDay2() {
        lastProfilingWithoutSchoolContactAcceptanceTimestamp2 = 0;
        sharedPreferences.edit().remove(PROFILING_SUBMITTED_WITHOUT_SCHOOL_CONTANT_ACCEPTANCE_TIMESTAMP).apply();
    }
    
    public void consumeCounterDay4() {
        lastProfilingWithoutSchoolContactAcceptanceTimestamp4 = 0;
        sharedPreferences.edit().remove(PROFILING_SUBMITTED_WITHOUT_SCHOOL_CONTANT_ACCEPTANCE_TIMESTAMP_4).apply();
    }
    
    public long getLastProfilingWithoutSchoolContactAcceptanceTimestamp2() {
        return lastProfilingWithoutSchoolContactAcceptanceTimestamp2;
    }
    
    public long getLastProfilingWithoutSchoolContactAcceptanceTimestamp4() {
        return lastProfilingWithoutSchoolContactAcceptanceTimestamp4;
    }
    
    public long getLastSponsorViewSchoolContactAcceptance() {
        return lastSponsorViewSchoolContactAcceptance;
    }

    /**
     * This is true for any set deadline, even one still in the future.
     */
    public boolean shouldConsumeCounterDay2() {
        return lastProfilingWithoutSchoolContactAcceptanceTimestamp2 > 0;
    }
    
    public boolean shouldConsumeCounterDay4() {
        return lastProfilingWithoutSchoolContactAcceptanceTimestamp4 > 0;
    }

}
