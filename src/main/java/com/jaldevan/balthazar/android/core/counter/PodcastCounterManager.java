/*
 * Detects two home screen openings that fall between one and two days apart. addHomeOpened records
 * a first opening in timestamp1 and a later one within two days in timestamp2.
 * shouldConsumeCounter reports true when their gap lies in [1 day, 2 days) and otherwise resets
 * both timestamps. Both timestamps and the enabled flag are saved together to shared preferences.
 * After disable, addHomeOpened never records again, because nothing sets enabled back to true.
 */
package com.jaldevan.balthazar.android.core.counter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;

import java.util.concurrent.TimeUnit;

public class PodcastCounterManager {

    private static final String PODCAST_APP_USED_TIMESTAMP = "podcast_app_used_timestamp";
    private static final String PODCAST_APP_USED2_TIMESTAMP = "podcast_app_used2_timestamp";
    private static final String PODCAST_APP_USED_ENABLED = "podcast_app_used_enabled";

    private static PodcastCounterManager sInstance;

    private final SharedPreferences sharedPreferences;

    private long timestamp1 = 0;
    private long timestamp2 = 0;
    /**
     * Both this field and the restore default are true, so counting is on until disable is called.
     */
    private boolean enabled = true;

    public static PodcastCounterManager getInstance(@NonNull Context context) {
        if (sInstance == null) {
            sInstance = new PodcastCounterManager(context.getApplicationContext());
        }
        return sInstance;
    }

    private PodcastCounterManager(@NonNull Context context) {
        sharedPreferences = SharedPreferencesUtils.getSharedPreferences(context);
        restoreCounterValues();
    }

    private void restoreCounterValues() {
        timestamp1 = sharedPreferences.getLong(PODCAST_APP_USED_TIMESTAMP, 0);
        timestamp2 = sharedPreferences.getLong(PODCAST_APP_USED2_TIMESTAMP, 0);
        enabled = sharedPreferences.getBoolean(PODCAST_APP_USED_ENABLED, true);
    }

    private void saveCounterValues() {
        sharedPreferences.edit()
                .putLong(PODCAST_APP_USED_TIMESTAMP, timestamp1)
                .putLong(PODCAST_APP_USED2_TIMESTAMP, timestamp2)
                .putBoolean(PODCAST_APP_USED_ENABLED, enabled)
                .apply();
    }

    public void addHomeOpened() {
        // While a qualifying pair is pending, later openings are ignored until consumeCounter
        // clears it. The shouldConsumeCounter call here can also reset a pair that does not
        // qualify.
        if (enabled && !shouldConsumeCounter()) {
            if (timestamp1 == 0) {
                timestamp1 = System.currentTimeMillis();
                saveCounterValues();
            } else {
                long timeElapsedSinceLastOpenMillis = System.currentTimeMillis() - timestamp1;
                // Example: with timestamp1 at day 0, an opening at 1.5 days sets timestamp2. An
                // opening at 3 days, or a clock behind timestamp1, restarts timestamp1 instead and
                // leaves the old timestamp2 in place.
                if (timeElapsedSinceLastOpenMillis > 0 && timeElapsedSinceLastOpenMillis < TimeUnit.DAYS.toMillis(2)) {
                    timestamp2 = System.currentTimeMillis();
                    saveCounterValues();
                } else {
                    timestamp1 = System.currentTimeMillis();
                    saveCounterValues();
                }
            }
        }
    }

    public void consumeCounter() {
        timestamp1 = 0;
        timestamp2 = 0;
        saveCounterValues();
    }

    public boolean shouldConsumeCounter() {
        if (timestamp1 > 0 && timestamp2 > 0) {
            long timePeriodMillis = timestamp2 - timestamp1;
            // A gap under one day, such as two openings 3 hours apart, fails this test. A negative
            // gap also fails. Both cases clear the timestamps, so counting starts over.
            if (timePeriodMillis >= TimeUnit.DAYS.toMillis(1) && timePeriodMillis < TimeUnit.DAYS.toMillis(2)) {
                return true;
            } else {
                consumeCounter();
            }
        }
        return false;
    }

    public void disable() {
        enabled = false;
        // Clearing the timestamps as well makes shouldConsumeCounter return false from now on.
        consumeCounter();
    }

}
