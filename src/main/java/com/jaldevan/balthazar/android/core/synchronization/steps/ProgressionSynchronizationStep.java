/*
 * Fetches the progression list through the shared list-step callback and, on save, records the
 * cache marker and, only when a new list arrived, stores the progressions through the dynamic
 * content manager.
 */
package com.jaldevan.balthazar.android.core.synchronization.steps;

import com.jaldevan.balthazar.android.core.datasources.network.NetworkManager;
import com.jaldevan.balthazar.android.core.datasources.storage.IDynamicContentManager;
import com.jaldevan.balthazar.android.core.model.content.progression.Progression;
import com.jaldevan.balthazar.android.core.synchronization.SynchronizationStepListener;

public class ProgressionSynchronizationStep extends SimpleListSynchronizationStep<Progression> {

    private final IDynamicContentManager storageManager;

    public ProgressionSynchronizationStep(SynchronizationStepListener stepListener,
                                          NetworkManager networkManager, IDynamicContentManager storageManager) {

        super(stepListener, networkManager);
        this.storageManager = storageManager;
    }

    @Override
    public void startStep() {
        networkManager.getProgressionList(new SimpleListNetworkCallback<>(this));
    }

    @Override
    public void saveStep() {
        // The cache marker is written first, whether or not the content changed.
        super.saveStep();
        if (hasContentChanged) {
            storageManager.storeProgression(contentList);
        }
    }
}
