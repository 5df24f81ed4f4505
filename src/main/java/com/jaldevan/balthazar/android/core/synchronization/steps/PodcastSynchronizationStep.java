/*
 * Fetches the podcast list through the shared list callback of SimpleListSynchronizationStep. On
 * save, it passes the list to the dynamic content manager's storeProdcast only when the superclass
 * has marked it as changed.
 */
package com.jaldevan.balthazar.android.core.synchronization.steps;

import com.jaldevan.balthazar.android.core.datasources.network.NetworkManager;
import com.jaldevan.balthazar.android.core.datasources.storage.IDynamicContentManager;
import com.jaldevan.balthazar.android.core.model.content.podcast.Podcast;
import com.jaldevan.balthazar.android.core.synchronization.SynchronizationStepListener;

public class PodcastSynchronizationStep extends SimpleListSynchronizationStep<Podcast> {

    private final IDynamicContentManager storageManager;

    public PodcastSynchronizationStep(SynchronizationStepListener stepListener,
                                      NetworkManager networkManager,
                                      IDynamicContentManager storageManager) {
        super(stepListener, networkManager);
        this.storageManager = storageManager;
    }

    @Override
    public void startStep() {
        networkManager.getPodcast(new SimpleListNetworkCallback<Podcast>(this));
    }

    @Override
    public void saveStep() {
        super.saveStep();
        // When the list is unchanged, the stored podcasts are left as they are.
        if (hasContentChanged) {
            storageManager.storeProdcast(contentList);
        }
    }
}
