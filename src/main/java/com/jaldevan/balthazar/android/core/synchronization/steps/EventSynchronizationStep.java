/*
 * Fetches the event list as a static step and stores it through the static content manager during
 * the save pass. Among the steps here, only this one resets a network manager entry before
 * requesting its list.
 */
package com.jaldevan.balthazar.android.core.synchronization.steps;

import com.jaldevan.balthazar.android.core.datasources.network.NetworkManager;
import com.jaldevan.balthazar.android.core.datasources.network.retrofit.DataCallType;
import com.jaldevan.balthazar.android.core.datasources.storage.IStaticContentManager;
import com.jaldevan.balthazar.android.core.model.events.Event;
import com.jaldevan.balthazar.android.core.synchronization.SynchronizationStepListener;

public class EventSynchronizationStep extends SimpleListSynchronizationStep<Event> {

    private final IStaticContentManager contentManager;

    private static final String LOG_TAG = EventSynchronizationStep.class.getSimpleName();


    public EventSynchronizationStep(SynchronizationStepListener listener, NetworkManager networkManager, IStaticContentManager contentManager) {
        super(listener, networkManager);
        this.contentManager = contentManager;
    }

    @Override
    public void startStep() {
        log(LOG_TAG, "startStep");

        // Clears the network manager's EVENTS entry before the list request is made.
        networkManager.invalidate(DataCallType.EVENTS);
        networkManager.getEventList(new SimpleListSynchronizationStep.SimpleListNetworkCallback<Event>(this));
    }

    @Override
    void dispatchStepCompleted() {
        log(LOG_TAG, "dispatchStepCompleted");
        super.dispatchStepCompleted();
    }

    @Override
    void dispatchStepFailed() {
        log(LOG_TAG, "dispatchStepFailed");
        super.dispatchStepFailed();
    }

    @Override
    public void saveStep() {
        log(LOG_TAG, "saveStep");
        super.saveStep();
        // Events are stored only when the inherited hasContentChanged flag is set after
        // super.saveStep().
        if (hasContentChanged) {
            contentManager.storeEventList(contentList);
        }
    }
}
