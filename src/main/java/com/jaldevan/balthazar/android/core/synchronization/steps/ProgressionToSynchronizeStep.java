/*
 * Sends every locally queued progression to the server in a single request and reports the step
 * from that one reply. On success, the sent entries are deleted from the local queue before the
 * step completes. On error, the step fails and the queue is left as it is, so those entries are
 * sent again on a later run. saveStep stores nothing, because the deletion happens as the reply
 * arrives.
 */
package com.jaldevan.balthazar.android.core.synchronization.steps;

import com.jaldevan.balthazar.android.core.datasources.network.NetworkCallback;
import com.jaldevan.balthazar.android.core.datasources.network.NetworkManager;
import com.jaldevan.balthazar.android.core.datasources.storage.IDynamicContentManager;
import com.jaldevan.balthazar.android.core.model.content.progression.Progression;
import com.jaldevan.balthazar.android.core.model.error.Error;
import com.jaldevan.balthazar.android.core.synchronization.SynchronizationStepListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class ProgressionToSynchronizeStep extends BaseSynchronizationStep {

    private final NetworkManager networkManager;
    private final IDynamicContentManager contentManager;

    /**
     * Kept so that the success handler deletes exactly the entries that were posted.
     */
    private List<Progression> progressionToSynchronizeList;

    public ProgressionToSynchronizeStep(SynchronizationStepListener stepListener,
                                        NetworkManager networkManager, IDynamicContentManager contentManager) {
        super(stepListener);

        this.networkManager = networkManager;
        this.contentManager = contentManager;
    }

    @Override
    public void startStep() {
        progressionToSynchronizeList = contentManager.getProgressionToSynchronizeList();
        // A null or empty queue completes the step at once, without any network call.
        if (progressionToSynchronizeList == null || progressionToSynchronizeList.size() <= 0) {
            dispatchStepCompleted();
        } else {
            networkManager.postProgressionList(progressionToSynchronizeList,
                    new PostProgressionNetworkCallback(this));
        }
    }

    @Override
    public void saveStep() {
        // No save content
    }

    private void onPostProgressionSuccess() {
        // Deletion happens before completion is reported, so listeners see an already emptied
        // queue.
        contentManager.deleteProgressionToSynchronize(progressionToSynchronizeList);
        dispatchStepCompleted();
    }

    private void onPostProgressionError() {
        dispatchStepFailed();
    }

    /**
     * Holds the step weakly; if the step has been collected, the reply is ignored and the step
     * never reports.
     */
    private static class PostProgressionNetworkCallback implements NetworkCallback<Void> {
        private final WeakReference<ProgressionToSynchronizeStep> callerWeak;

        private PostProgressionNetworkCallback(ProgressionToSynchronizeStep caller) {
            this.callerWeak = new WeakReference<>(caller);
        }

        @Override
        public void onSuccess(Void response) {
            ProgressionToSynchronizeStep caller = callerWeak.get();
            if (caller != null) {
                caller.onPostProgressionSuccess();
            }
        }

        @Override
        public void onError(Error error) {
            ProgressionToSynchronizeStep caller = callerWeak.get();
            if (caller != null) {
                caller.onPostProgressionError();
            }
        }
    }
}
