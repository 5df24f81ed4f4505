/*
 * Fetches the sponsor list through the shared list-step callback, after invalidating the sponsor
 * call type on the network manager. On save, it writes the cache marker and, only when a new list
 * arrived, stores the sponsors through the static content manager. The dispatch overrides add log
 * lines before delegating.
 */
package com.jaldevan.balthazar.android.core.synchronization.steps;

import com.jaldevan.balthazar.android.core.datasources.network.NetworkManager;
import com.jaldevan.balthazar.android.core.datasources.network.retrofit.DataCallType;
import com.jaldevan.balthazar.android.core.datasources.storage.IStaticContentManager;
import com.jaldevan.balthazar.android.core.model.sponsors.Sponsor;
import com.jaldevan.balthazar.android.core.synchronization.SynchronizationStepListener;

public class SponsorSynchronizationStep extends SimpleListSynchronizationStep<Sponsor> {

    private static final String LOG_TAG = SponsorSynchronizationStep.class.getSimpleName();

    private final IStaticContentManager contentManager;

    public SponsorSynchronizationStep(SynchronizationStepListener stepListener,
                                      NetworkManager networkManager, IStaticContentManager contentManager) {

        super(stepListener, networkManager);
        this.contentManager = contentManager;
    }

    @Override
    public void startStep() {
        log(LOG_TAG, "startStep");
        // Runs before getSponsorList, so whatever invalidate resets for DataCallType.SPONSORS is
        // already reset when the request is made.
        networkManager.invalidate(DataCallType.SPONSORS);
        networkManager.getSponsorList(new SimpleListNetworkCallback<>(this));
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
        // The cache marker is written first, regardless of whether the content changed.
        super.saveStep();
        // Only a newly retrieved list replaces the stored sponsors; not-modified and error replies
        // leave them unchanged.
        if (hasContentChanged) {
            contentManager.storeSponsorList(contentList);
        }
    }
}
