/*
 * Decides when static content must be synchronized and starts it through an
 * ISynchronizationManager, passing itself as the manager's callback. The time of the last
 * completed synchronization is kept in shared preferences; a missing value reads as -1, which
 * marks a first synchronization as due. Completion stores the current time and posts a
 * SynchronizationCompletedEvent carrying the media-only flag; failure posts the same event with
 * null and leaves the stored time unchanged. Progress is forwarded as
 * SynchronizationProgressChangedEvent on the default EventBus.
 */
package com.jaldevan.balthazar.android.core.datasources;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaldevan.balthazar.android.core.datasources.events.SynchronizationCompletedEvent;
import com.jaldevan.balthazar.android.core.datasources.events.SynchronizationProgressChangedEvent;
import com.jaldevan.balthazar.android.core.model.others.AppConfigurations;
import com.jaldevan.balthazar.android.core.synchronization.ISynchronizationCallback;
import com.jaldevan.balthazar.android.core.synchronization.ISynchronizationManager;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;

public class StaticContentSynchronizationDatasource extends BaseDatasource implements IStaticContentSynchronizationDatasource, ISynchronizationCallback {

    /**
     * Holds the completion time in epoch milliseconds; removing it makes reads fall back to -1.
     */
    private static final String LAST_SYNCHRONIZATION_DATE_PREF_KEY = "com.jaldevan.balthazar.android.core.datasources.SynchronizationDatasource.lastSynchronizationDate";

    private static final long DEFAULT_DAYS_BETWEEN_SYNCHRONIZATIONS = 1;

    private final Context context;
    private final ISynchronizationManager synchronizationManager;
    /**
     * Remembers the flag of the running synchronization so onSynchronizationCompleted can report
     * it, then resets it to false.
     */
    private boolean onlyForceSyncMedias = false;
    private final IContentDatasource contentDataSource;

    public StaticContentSynchronizationDatasource(Context context, ISynchronizationManager synchronizationManager, IContentDatasource contentDatasource) {
        // Keeps the application context, which lives as long as the process, instead of the
        // context passed in.
        this.context = context.getApplicationContext();
        this.synchronizationManager = synchronizationManager;
        contentDataSource = contentDatasource;
    }

    @Override
    protected EventBus getEventBus() {
        return EventBus.getDefault();
    }

    @Override
    public boolean isFirstStaticContentSynchronizationRequired() {
        // True until onSynchronizationCompleted first stores a time, and true again after
        // invalidateFirstSynchronization removes it.
        return getLastSynchronizationDateAsLong() < 0L;
    }

    @Override
    public boolean isStaticContentSynchronizationRequired() {
        long lastSynchronizationDate = getLastSynchronizationDateAsLong();
        long now = System.currentTimeMillis();
        // When nothing is stored, lastSynchronizationDate is -1, so elapsed is now + 1 ms, far
        // beyond any interval.
        long timeElapsed = (now - lastSynchronizationDate);
        return timeElapsed >= getIntevalInMillis();
    }

    // 86400000 ms = one day
    private long getIntevalInMillis() {
        long interval = 86400000L * DEFAULT_DAYS_BETWEEN_SYNCHRONIZATIONS;
        final AppConfigurations appConfigurations = contentDataSource.getAppConfigurations();
        // Non-positive frequencies and a null configuration keep the one-day default; the float
        // product allows fractional days, e.g. 0.5 gives 43200000 ms and 2 gives 172800000 ms.
        if (appConfigurations != null && appConfigurations.contentSynchroFrequencyInDays() > 0) {
            interval = (long) (appConfigurations.contentSynchroFrequencyInDays() * 86400000F);
        }
        return interval;
    }

    @Override
    public void startStaticContentSynchronization(boolean forceResume, boolean onlyForceSyncMedias) {
        // A start during a running synchronization is ignored, and the flag of the running one is
        // not overwritten.
        if (!synchronizationManager.isSynchronizationInProgress()) {
            this.onlyForceSyncMedias = onlyForceSyncMedias;
            synchronizationManager.startStaticContentSynchronization(this, forceResume, this.onlyForceSyncMedias);
        }
    }

    @Override
    public void startAllMediasContentSynchronization() {
        if (!synchronizationManager.isSynchronizationInProgress()) {
            // Does not set onlyForceSyncMedias, so completion reports whatever value the field
            // holds.
            synchronizationManager.startAllMediasContentSynchronization(this);
        }
    }

    /**
     * Static so it can run without an instance; afterwards both the first-sync and sync-required
     * checks return true.
     */
    public static void clearLastSynchronizationDate(Context context) {
        SharedPreferences sharedPreferences = SharedPreferencesUtils.getSharedPreferences(context);
        sharedPreferences.edit()
                .remove(LAST_SYNCHRONIZATION_DATE_PREF_KEY)
                .apply();
    }

    @Override
    public void invalidateFirstSynchronization() {
        clearLastSynchronizationDate(context);
    }

    @Override
    public void onSynchronizationProgressChanged(int progressPercentage) {
        postEvent(new SynchronizationProgressChangedEvent(progressPercentage));
    }

    @Override
    public void onSynchronizationCompleted() {
        SharedPreferences sharedPreferences = SharedPreferencesUtils.getSharedPreferences(context);
        // The time is stored before the event is posted, so subscribers reacting to it already see
        // synchronization as not required.
        sharedPreferences.edit()
                .putLong(LAST_SYNCHRONIZATION_DATE_PREF_KEY, System.currentTimeMillis())
                .apply();
        postEvent(new SynchronizationCompletedEvent(onlyForceSyncMedias));
        onlyForceSyncMedias = false;
    }

    @Override
    public void onSynchronizationFailed() {
        // A null flag tells failure apart from success; the stored time stays as it was, so
        // synchronization remains due.
        postEvent(new SynchronizationCompletedEvent(null));
    }

    private long getLastSynchronizationDateAsLong() {
        return SharedPreferencesUtils.getSharedPreferences(context).getLong(LAST_SYNCHRONIZATION_DATE_PREF_KEY, -1L);
    }
}
