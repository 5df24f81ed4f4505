/*
 * Publishes synchronization progress as an int percentage, or an Error; the value is stored as
 * given, with no range check.
 */
package com.jaldevan.balthazar.android.core.datasources.events;

import com.jaldevan.balthazar.android.core.model.error.Error;

public class SynchronizationProgressChangedEvent extends BaseEvent {

    private final int progressPercentage;

    public SynchronizationProgressChangedEvent(int progressPercentage) {
        super();
        this.progressPercentage = progressPercentage;
    }

    public SynchronizationProgressChangedEvent(Error error) {
        super(error);
        // Failure reports zero progress.
        this.progressPercentage = 0;
    }

    public int progressPercentage() {
        return progressPercentage;
    }

}
