/*
 * Fetches the post list through the shared list-step callback and, on save, stores the cache
 * marker and, only when a new list arrived, writes the posts to static storage. The overrides only
 * add log lines before delegating.
 */
package com.jaldevan.balthazar.android.core.synchronization.steps;

import com.jaldevan.balthazar.android.core.datasources.network.NetworkManager;
import com.jaldevan.balthazar.android.core.datasources.storage.IStaticContentManager;
import com.jaldevan.balthazar.android.core.model.content.Post;
import com.jaldevan.balthazar.android.core.synchronization.SynchronizationStepListener;

public class PostSynchronizationStep extends SimpleListSynchronizationStep<Post> {

    private static final String LOG_TAG = PostSynchronizationStep.class.getSimpleName();

    private final IStaticContentManager storageManager;

    public PostSynchronizationStep(SynchronizationStepListener stepListener,
                                   NetworkManager networkManager, IStaticContentManager storageManager) {

        super(stepListener, networkManager);
        this.storageManager = storageManager;
    }

    @Override
    public void startStep() {
        log(LOG_TAG, "startStep");
        networkManager.getPostList(new SimpleListNetworkCallback<>(this));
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
        // Writes the md5 and call type kept by the base class, even when the list was not
        // modified.
        super.saveStep();
        // False after a not-modified reply or an error, so the stored posts stay as they are.
        if (hasContentChanged) {
            storageManager.storePostList(contentList);
        }
    }
}
