/*
 * Contract for starting one of three kinds of content synchronization and for asking whether one
 * is running. Each start method returns a boolean, and the implementation here returns false when
 * a run is already in progress.
 */
package com.jaldevan.balthazar.android.core.synchronization;

public interface ISynchronizationManager {
    boolean isSynchronizationInProgress();

    boolean startStaticContentSynchronization(ISynchronizationCallback synchronizationCallback, boolean concatenateSynchronization, boolean onlyForceSynchronizationMedias);

    boolean startDynamicContentSynchronization(ISynchronizationCallback synchronizationCallback);

    boolean startAllMediasContentSynchronization(ISynchronizationCallback synchronizationCallback);
}
