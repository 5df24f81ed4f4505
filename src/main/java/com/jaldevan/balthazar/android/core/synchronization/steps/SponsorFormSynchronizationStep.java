/*
 * Fetches the sponsor form list through the shared list-step callback. On save, it writes the
 * cache marker and, only when a new list arrived, stores the forms through the static content
 * manager. The dispatch overrides add log lines before delegating.
 */
package com.jaldevan.balthazar.android.core.synchronization.steps;

import com.jaldevan.balthazar.android.core.datasources.network.NetworkManager;
import com.jaldevan.balthazar.android.core.datasources.storage.IStaticContentManager;
import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorForm;
import com.jaldevan.balthazar.android.core.synchronization.SynchronizationStepListener;

public class SponsorFormSynchronizationStep extends SimpleListSynchronizationStep<SponsorForm> implements ISynchronizationStep {

    private static final String LOG_TAG = SponsorFormSynchronizationStep.class.getSimpleName();

    private final IStaticContentManager contentManager;

    public SponsorFormSynchronizationStep(SynchronizationStepListener stepListener,
                                          NetworkManager networkManager,
                                          IStaticContentManager contentManager) {
        super(stepListener, networkManager);
        this.contentManager = contentManager;
    }

    @Override
    public void startStep() {
        log(LOG_TAG, "startStep");
        // The type argument is given explicitly here; other steps let it be inferred, with the
        // same result.
        networkManager.getSponsorFormList(new SimpleListNetworkCallback<SponsorForm>(this));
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
        // The cache marker is written before the forms, and also when the content did not change.
        super.saveStep();
        // Cleared by a not-modified reply or an error, so the stored forms then stay unchanged.
        if (hasContentChanged) {
            contentManager.storeSponsorFormList(contentList);
        }
    }
}
