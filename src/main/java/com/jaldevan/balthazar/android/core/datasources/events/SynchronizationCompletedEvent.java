/*
 * Reports the end of a synchronization, either with a flag for whether only a forced media sync
 * ran, or with an Error.
 */
package com.jaldevan.balthazar.android.core.datasources.events;

import com.jaldevan.balthazar.android.core.model.error.Error;

public class SynchronizationCompletedEvent extends BaseEvent {

    private boolean onlyForceSyncMedias = false;

    public SynchronizationCompletedEvent(Error error) {
        super(error);
    }

    /**
     * This constructor implicitly calls BaseEvent(), so it always marks success.
     */
    public SynchronizationCompletedEvent(boolean onlyForceSyncMedias) {
        this.onlyForceSyncMedias = onlyForceSyncMedias;
    }

    public boolean onlyForceSyncMedias() {
        return onlyForceSyncMedias;
    }

}
