/*
 * Sends the sponsor slugs queued locally to the server in a single request and clears the queue
 * once a reply arrives. A missing or empty queue completes the step at once with no request. A
 * network failure fails the step and leaves the queue in place for a later run, and nothing is
 * stored on save.
 */
package com.jaldevan.balthazar.android.core.synchronization.steps;

import com.jaldevan.balthazar.android.core.datasources.network.NetworkManager;
import com.jaldevan.balthazar.android.core.datasources.storage.IDynamicContentManager;
import com.jaldevan.balthazar.android.core.synchronization.SynchronizationStepListener;

import java.lang.ref.WeakReference;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MultiSponsorToSynchronizeStep extends BaseSynchronizationStep{

    private final IDynamicContentManager contentManager;
    private final NetworkManager networkManager;

    public MultiSponsorToSynchronizeStep(SynchronizationStepListener stepListener,
                                         NetworkManager networkManager,
                                         IDynamicContentManager contentManager) {
        super(stepListener);
        this.contentManager = contentManager;
        this.networkManager = networkManager;
    }

    @Override
    public void startStep() {
        List<String> multiSponsorSlugsToSynchronize = contentManager.getMultiSponsorToSynchronizeList();
        if(multiSponsorSlugsToSynchronize == null || multiSponsorSlugsToSynchronize.isEmpty()) {
            dispatchStepCompleted();
            return ;
        }
        // All slugs go in one call, so the queue is cleared as a whole rather than slug by slug.
        networkManager.postMultiSponsorList(multiSponsorSlugsToSynchronize, new RequestCallback(this));
    }

    @Override
    public void saveStep() {
        // Nothing here
    }

    /**
     * The queue is cleared before completion is dispatched, so a following run does not send the
     * same slugs again.
     */
    private void onRequestSuccess() {
        contentManager.removeMultiSponsorToSynchronizeList();
        dispatchStepCompleted();
    }

    private void onRequestError() {
        dispatchStepFailed();
    }

    /**
     * Holds the step weakly; if the step has been collected, the reply is dropped and the step
     * never dispatches.
     */
    private static class RequestCallback implements Callback<Void> {
        private final WeakReference<MultiSponsorToSynchronizeStep> callerWeak;

        private RequestCallback(MultiSponsorToSynchronizeStep caller) {
            callerWeak = new WeakReference<>(caller);
        }

        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            MultiSponsorToSynchronizeStep caller = callerWeak.get();
            if (caller != null) {
                caller.onRequestSuccess();
            }
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            MultiSponsorToSynchronizeStep caller = callerWeak.get();
            if (caller != null) {
                caller.onRequestError();
            }
        }
    }
}
