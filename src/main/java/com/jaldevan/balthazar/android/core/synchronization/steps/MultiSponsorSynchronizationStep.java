/*
 * Fetches the multi-sponsor list through the shared list callback of
 * SimpleListSynchronizationStep. On save, it writes the list to static storage only when the
 * superclass has marked the content as changed.
 */
package com.jaldevan.balthazar.android.core.synchronization.steps;

import com.jaldevan.balthazar.android.core.datasources.network.NetworkManager;
import com.jaldevan.balthazar.android.core.datasources.storage.IStaticContentManager;
import com.jaldevan.balthazar.android.core.model.sponsors.Sponsor;
import com.jaldevan.balthazar.android.core.synchronization.SynchronizationStepListener;

public class MultiSponsorSynchronizationStep extends SimpleListSynchronizationStep<Sponsor> {

    public MultiSponsorSynchronizationStep(SynchronizationStepListener stepListener,
                                           NetworkManager networkManager,
                                           IStaticContentManager contentManager) {
        super(stepListener, networkManager);
        this.contentManager = contentManager;
    }

    private final static String LOG_TAG = MultiSponsorSynchronizationStep.class.getSimpleName();
    private final IStaticContentManager contentManager;

    @Override
    public void startStep() {
        log(LOG_TAG, "startStep");
        networkManager.getMultiSponsorList(new SimpleListNetworkCallback<Sponsor>(this));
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
        // contentList and hasContentChanged come from the superclass; when the list is unchanged,
        // the stored sponsors are left as they are.
        if (hasContentChanged) {
            contentManager.storeMultiSponsorList(contentList);
        }
    }

}
