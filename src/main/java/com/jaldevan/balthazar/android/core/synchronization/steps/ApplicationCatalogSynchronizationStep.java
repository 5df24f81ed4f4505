/*
 * Fetches the application catalog as one static synchronization step and stores it through the
 * static content manager during the save pass. startStep only issues the request, with a
 * SimpleListNetworkCallback bound to this step. saveStep writes the result later, when the manager
 * runs its background save over all steps.
 */
package com.jaldevan.balthazar.android.core.synchronization.steps;

import com.jaldevan.balthazar.android.core.datasources.network.NetworkManager;
import com.jaldevan.balthazar.android.core.datasources.storage.IStaticContentManager;
import com.jaldevan.balthazar.android.core.model.others.ApplicationDescription;
import com.jaldevan.balthazar.android.core.synchronization.SynchronizationStepListener;

public class ApplicationCatalogSynchronizationStep extends SimpleListSynchronizationStep<ApplicationDescription> {

    private final IStaticContentManager contentManager;

    private static final String LOG_TAG = ApplicationCatalogSynchronizationStep.class.getSimpleName();


    public ApplicationCatalogSynchronizationStep(SynchronizationStepListener listener, NetworkManager networkManager, IStaticContentManager contentManager) {
        super(listener, networkManager);
        this.contentManager = contentManager;
    }

    @Override
    public void startStep() {
        log(LOG_TAG, "startStep");
        networkManager.getApplicationList(new SimpleListSynchronizationStep.SimpleListNetworkCallback<ApplicationDescription>(this));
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
        // The stored list is written only when the inherited hasContentChanged flag is set after
        // super.saveStep(); otherwise it is left as it was.
        if (hasContentChanged) {
            contentManager.storeApplicationList(contentList);
        }
    }
}
