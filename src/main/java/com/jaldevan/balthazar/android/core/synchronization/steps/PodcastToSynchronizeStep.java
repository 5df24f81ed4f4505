/*
 * Pushes locally queued podcast changes to the server. startStep reads the pending list and sends
 * each entry as an add request if its id is empty, or as a remove request otherwise, all at once.
 * Each reply reaches the step through a callback holding it weakly and is routed to a handler. Any
 * server answer removes the entry from the local queue, while a transport failure only records an
 * error. A shared countdown set to the list size makes the step report once, after the last reply:
 * failed if any transport failure occurred, otherwise completed.
 */
package com.jaldevan.balthazar.android.core.synchronization.steps;

import android.text.TextUtils;

import com.jaldevan.balthazar.android.core.datasources.network.NetworkManager;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiPodcast;
import com.jaldevan.balthazar.android.core.datasources.storage.IDynamicContentManager;
import com.jaldevan.balthazar.android.core.model.content.podcast.PodcastToSynchonize;
import com.jaldevan.balthazar.android.core.synchronization.SynchronizationStepListener;

import java.lang.ref.WeakReference;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PodcastToSynchronizeStep extends BaseSynchronizationStep {

    private static final boolean DEBUG = false;
    private static final String TAG = PodcastToSynchronizeStep.class.getSimpleName();

    private final NetworkManager networkManager;
    private final IDynamicContentManager contentManager;

    /**
     * Read from the content manager at each start; the callbacks carry their own item, so this
     * field is not read again after the loop.
     */
    private List<PodcastToSynchonize> podcastToSynchronizeList;

    /**
     * Replies still outstanding, starting at the list size; with 3 entries the step reports only
     * when the third reply brings it from 1 to 0.
     */
    private int count;
    /**
     * Set by either error handler and never cleared in this class, so a single transport failure
     * makes the final report a failure even if every other reply succeeded.
     */
    private boolean hadAnError;

    public PodcastToSynchronizeStep(SynchronizationStepListener stepListener,
                                    NetworkManager networkManager, IDynamicContentManager contentManager) {
        super(stepListener);

        this.networkManager = networkManager;
        this.contentManager = contentManager;
    }

    @Override
    public void startStep() {
        podcastToSynchronizeList = contentManager.getPodcastToSynchronizeList();
        // With nothing queued the step completes at once, with no request sent and the counter
        // left untouched.
        if (podcastToSynchronizeList == null || podcastToSynchronizeList.isEmpty()) {
            dispatchStepCompleted();
        } else {
            // Set before any request is issued, so every reply counts down from the full total.
            count = podcastToSynchronizeList.size();
            for (PodcastToSynchonize podcastToSynchonize : podcastToSynchronizeList) {
                // A podcast without a server id has not been added yet
                if (TextUtils.isEmpty(podcastToSynchonize.id())) {
                    networkManager.addPodcast(podcastToSynchonize, new AddPodcastNetworkCallback(this, podcastToSynchonize));
                } else {
                    networkManager.removePodcast(podcastToSynchonize, new RemovePodcastNetworkCallback(this, podcastToSynchonize));
                }
            }
        }
    }

    @Override
    void dispatchStepCompleted() {
        super.dispatchStepCompleted();
    }

    @Override
    void dispatchStepFailed() {
        super.dispatchStepFailed();
    }

    @Override
    public void saveStep() {
        // No save content
    }

    /**
     * Each handler calls this exactly once per reply, which keeps the count equal to the replies
     * still awaited.
     */
    private void internalDispatch() {
        count--;
        if (count <= 0) {
            if (hadAnError) {
                dispatchStepFailed();
            } else {
                dispatchStepCompleted();
            }
        }
    }

    private void onRemovePodcastSuccess(PodcastToSynchonize podcastToSynchonize) {
        contentManager.removePodcastToSynchronize(podcastToSynchonize.contextId());
        internalDispatch();
    }

    /**
     * The server answered with a non-success status; the entry is still dropped from the queue, so
     * it is not sent again, and no error is recorded.
     */
    private void onRemovePodcastAbort(PodcastToSynchonize podcastToSynchonize) {
        contentManager.removePodcastToSynchronize(podcastToSynchonize.contextId());
        internalDispatch();
    }

    /**
     * Nothing is removed here, so the entry stays queued and is sent again on a later run.
     */
    private void onRemovePodcastError() {
        hadAnError = true;
        internalDispatch();
    }

    /**
     * The stored podcast takes the id from the server's answer, and the queue entry is removed by
     * the contextId in that answer rather than the one in the local item.
     */
    private void onAddPodcastSuccess(ApiPodcast apiPodcast) {
        contentManager.updatePodcastId(apiPodcast);
        contentManager.removePodcastToSynchronize(apiPodcast.contextId);
        internalDispatch();
    }

    private void onAddPodcastAbort(PodcastToSynchonize podcastToSynchonize) {
        contentManager.removePodcastToSynchronize(podcastToSynchonize.contextId());
        internalDispatch();
    }

    private void onAddPodcastError() {
        hadAnError = true;
        internalDispatch();
    }

    /**
     * The step is held weakly; if it has been collected, the reply is dropped and nothing is
     * dispatched. The item is kept for the abort path, where there is no usable body.
     */
    private static class AddPodcastNetworkCallback implements Callback<ApiPodcast> {
        private final WeakReference<PodcastToSynchronizeStep> callerWeak;
        private final PodcastToSynchonize item;

        private AddPodcastNetworkCallback(PodcastToSynchronizeStep caller, PodcastToSynchonize item) {
            this.callerWeak = new WeakReference<>(caller);
            this.item = item;
        }

        @Override
        public void onResponse(Call<ApiPodcast> call, Response<ApiPodcast> response) {
            PodcastToSynchronizeStep caller = callerWeak.get();
            if (caller != null) {
                // A non-success status goes to the abort path with the local item; a success
                // passes the parsed body on.
                if (!response.isSuccessful()) {
                    caller.onAddPodcastAbort(item);
                } else {
                    caller.onAddPodcastSuccess(response.body());
                }
            }
        }

        @Override
        public void onFailure(Call<ApiPodcast> call, Throwable t) {
            PodcastToSynchronizeStep caller = callerWeak.get();
            if (caller != null) {
                caller.onAddPodcastError();
            }
        }
    }

    /**
     * Replies carry no body, so both the success and the abort paths use the local item to find
     * the queue entry.
     */
    private static class RemovePodcastNetworkCallback implements Callback<Void> {
        private final WeakReference<PodcastToSynchronizeStep> callerWeak;
        private final PodcastToSynchonize item;

        private RemovePodcastNetworkCallback(PodcastToSynchronizeStep caller, PodcastToSynchonize item) {
            this.callerWeak = new WeakReference<>(caller);
            this.item = item;
        }

        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            PodcastToSynchronizeStep caller = callerWeak.get();
            if (caller != null) {
                if (!response.isSuccessful()) {
                    caller.onRemovePodcastAbort(item);
                } else {
                    caller.onRemovePodcastSuccess(item);
                }
            }
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            PodcastToSynchronizeStep caller = callerWeak.get();
            if (caller != null) {
                caller.onRemovePodcastError();
            }
        }
    }
}
