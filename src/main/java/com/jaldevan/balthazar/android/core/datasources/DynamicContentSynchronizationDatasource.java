/*
 * Decides when dynamic content must be synchronized again, starts that synchronization, and
 * records the completion time in shared preferences. One process-wide instance acts as its own
 * callback. startDynamicContentSynchronization hands it to the manager, and the manager's
 * completion call stores the timestamp that isDynamicContentSynchronizationRequired later compares
 * against the interval.
 */
package com.jaldevan.balthazar.android.core.datasources;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaldevan.balthazar.android.core.model.others.AppConfigurations;
import com.jaldevan.balthazar.android.core.synchronization.ISynchronizationCallback;
import com.jaldevan.balthazar.android.core.synchronization.ISynchronizationManager;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;

public class DynamicContentSynchronizationDatasource implements IDynamicContentSynchronizationDatasource, ISynchronizationCallback {

    /**
     * Holds the epoch-millisecond time of the last completed dynamic synchronization.
     */
    private static final String LAST_SYNCHRONIZATION_DATE_PREF_KEY = "com.jaldevan.balthazar.android.core.datasources.SynchronizationDatasource" +
            ".lastDynamicSynchronizationDate";
    /**
     * Used when the app configuration is missing or gives a frequency of zero or less.
     */
    private static final int DEFAULT_INTERVAL_BETWEEN_SYNCHRONIZATION_IN_MN = 60;

    private final ISynchronizationManager synchronizationManager;
    private IContentDatasource contentDatasource;

    private static volatile DynamicContentSynchronizationDatasource instance = null;
    private final Context context;

    private DynamicContentSynchronizationDatasource(Context context, ISynchronizationManager synchronizationManager,
                                                    IContentDatasource contentDatasource) {
        this.synchronizationManager = synchronizationManager;
        this.contentDatasource = contentDatasource;
        // Keeps the application context because the object lives in a static field.
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked locking on the volatile field creates the instance once, and the arguments of
     * later calls are ignored.
     */
    public static DynamicContentSynchronizationDatasource getInstance(Context context, ISynchronizationManager synchronizationManager,
                                                                      IContentDatasource contentDatasource) {
        if (instance == null) {
            synchronized (DynamicContentSynchronizationDatasource.class) {
                if (instance == null) {
                    instance = new DynamicContentSynchronizationDatasource(context, synchronizationManager, contentDatasource);
                }
            }
        }
        return instance;
    }

    /**
     * Removing the key makes the next check read the -1 default, so synchronization is reported as
     * required.
     */
    public static void clearLastSynchronizationDate(Context context) {
        SharedPreferences sharedPreferences = SharedPreferencesUtils.getSharedPreferences(context);
        sharedPreferences.edit()
                         .remove(LAST_SYNCHRONIZATION_DATE_PREF_KEY)
                         .apply();
    }

    @Override
    public void startDynamicContentSynchronization() {
        // Skips the start while the manager reports a run in progress, so this method launches no
        // overlapping runs.
        if (!synchronizationManager.isSynchronizationInProgress()) {
            synchronizationManager.startDynamicContentSynchronization(this);
        }
    }

    @Override
    public void onSynchronizationProgressChanged(int progressPercentage) {

    }

    /**
     * For example, a configured 15 minutes gives 15 × 60000 = 900000 ms, and the default gives
     * 3600000 ms.
     */
    private float getIntervalInMs() {
        float interval = DEFAULT_INTERVAL_BETWEEN_SYNCHRONIZATION_IN_MN;
        AppConfigurations appConfigurations = contentDatasource.getAppConfigurations();
        if (appConfigurations != null && appConfigurations.progressionSynchroFrequencyInMin() > 0f) {
            interval = appConfigurations.progressionSynchroFrequencyInMin();
        }
        return interval * 60000f;
    }

    @Override
    public void onSynchronizationCompleted() {
        // Save the last dynamic synchronization date
        SharedPreferences sharedPreferences = SharedPreferencesUtils.getSharedPreferences(context);
        sharedPreferences.edit()
                         .putLong(LAST_SYNCHRONIZATION_DATE_PREF_KEY, System.currentTimeMillis())
                         .apply();
    }

    /**
     * The stored timestamp stays unchanged on failure, so the next check still reports
     * synchronization as required.
     */
    @Override
    public void onSynchronizationFailed() {
        // Do nothing
    }

    @Override
    public boolean isDynamicContentSynchronizationRequired() {
        // With no stored date, the -1 default makes the elapsed time now + 1, so a device that
        // never synchronized normally reports true.
        long lastSynchronizationDate = getLastSynchronizationDateAsLong();
        long now = System.currentTimeMillis();
        long timeElapsed = now - lastSynchronizationDate;

        return timeElapsed >= getIntervalInMs();
    }

    private long getLastSynchronizationDateAsLong() {
        return SharedPreferencesUtils.getSharedPreferences(context)
                                     .getLong(LAST_SYNCHRONIZATION_DATE_PREF_KEY, -1);
    }


}
