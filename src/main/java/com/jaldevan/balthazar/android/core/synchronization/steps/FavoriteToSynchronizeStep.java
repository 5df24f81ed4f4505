/*
 * Pushes favorites changed locally to the server, with one request per pending item, and reports a
 * single completed or failed result once every request has answered. startStep reads the pending
 * list from the dynamic content manager, starts one add or remove call per item and sets count to
 * the number of calls. Each callback goes to a handler that updates storage and then calls
 * internalDispatch, which lowers count and dispatches only when it reaches zero. The step fails if
 * any call hit a network failure; otherwise it completes.
 */
package com.jaldevan.balthazar.android.core.synchronization.steps;

import android.text.TextUtils;

import com.jaldevan.balthazar.android.core.datasources.network.NetworkManager;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiFavorite;
import com.jaldevan.balthazar.android.core.datasources.storage.IDynamicContentManager;
import com.jaldevan.balthazar.android.core.model.content.favorite.FavoriteToSynchronize;
import com.jaldevan.balthazar.android.core.synchronization.SynchronizationStepListener;

import java.lang.ref.WeakReference;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavoriteToSynchronizeStep extends BaseSynchronizationStep{
    public FavoriteToSynchronizeStep(SynchronizationStepListener stepListener,
                                     NetworkManager networkManager,
                                     IDynamicContentManager contentManager) {
        super(stepListener);
        this.networkManager = networkManager;
        this.contentManager = contentManager;
    }

    private static final String TAG = FavoriteToSynchronizeStep.class.getSimpleName();
    private static final boolean DEBUG = false;

    private final NetworkManager networkManager;
    private final IDynamicContentManager contentManager;

    private List<FavoriteToSynchronize> itemsToSynchronizeList;
    /**
     * Number of network calls still unanswered: set to the list size in startStep and lowered by
     * one per callback.
     */
    private int count;
    /**
     * Set by any network failure; at the end it decides whether the step completes or fails, even
     * when other items succeeded.
     */
    private boolean hadAnError;

    @Override
    public void startStep() {
        itemsToSynchronizeList = contentManager.getFavoriteToSynchronizeList();
        // With nothing pending, the step completes at once without any network call and leaves
        // count untouched.
        if(itemsToSynchronizeList == null || itemsToSynchronizeList.isEmpty()) {
            dispatchStepCompleted();
            return ;
        }
        // count is set before the loop starts any call, so it already holds the full number of
        // requests before the first one is issued.
        count = itemsToSynchronizeList.size();
        for(FavoriteToSynchronize favorite : itemsToSynchronizeList) {
            // A favorite without id is not known by the server yet: add it, otherwise remove it
            if( TextUtils.isEmpty(favorite.id())) {
                networkManager.addFavorite(favorite, new AddFavoriteNetworkCallback(this, favorite));
            } else {
                networkManager.removeFavorite(favorite, new RemoveFavoriteNetworkCallback(this, favorite));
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
    }

    /**
     * Called once per answered request. Example: with three pending items, count goes 3, 2, 1, 0
     * and only the third call dispatches; a hadAnError set by any of the three turns the result
     * into a failure.
     */
    private void internalDispatch() {
        count--;
        if(count <= 0) {
            if(hadAnError) {
                dispatchStepFailed();
            } else {
                dispatchStepCompleted();
            }
        }
    }

    private void onRemoveFavoriteSuccess(FavoriteToSynchronize favoriteToSynchronize) {
        contentManager.removeFavoriteToSynchronize(favoriteToSynchronize.contextId(), favoriteToSynchronize.contentType());
        internalDispatch();
    }

    /**
     * A non-successful HTTP reply still drops the pending entry, so it is not sent again on the
     * next synchronization; only network failures leave an entry queued.
     */
    private void onRemoveFavoriteAbort(FavoriteToSynchronize favoriteToSynchronize) {
        contentManager.removeFavoriteToSynchronize(favoriteToSynchronize.contextId(), favoriteToSynchronize.contentType());
        internalDispatch();
    }

    /**
     * On a network failure the entry stays pending for a later run, and the step will end as
     * failed.
     */
    private void onRemoveFavoriteError() {
        hadAnError = true;
        internalDispatch();
    }


    /**
     * Stores the id the server assigned, then drops the pending entry keyed by the context id and
     * content type taken from the response body rather than from the local item.
     */
    private void onAddFavoriteSuccess(ApiFavorite apiFavorite) {
        contentManager.updateFavoriteId(apiFavorite);
        contentManager.removeFavoriteToSynchronize(apiFavorite.contextId, apiFavorite.contentType);
        internalDispatch();
    }

    private void onAddFavoriteAbort(FavoriteToSynchronize favoriteToSynchronize) {
        contentManager.removeFavoriteToSynchronize(favoriteToSynchronize.contextId(), favoriteToSynchronize.contentType());
        internalDispatch();
    }

    private void onAddFavoriteError() {
        hadAnError = true;
        internalDispatch();
    }

    /**
     * Holds the step weakly so a pending request does not keep it alive; if the step has been
     * collected, the reply is dropped and count is not lowered.
     */
    private static class RemoveFavoriteNetworkCallback implements Callback<Void> {
        private final WeakReference<FavoriteToSynchronizeStep> callerWeak;
        private final FavoriteToSynchronize item;
        private RemoveFavoriteNetworkCallback(FavoriteToSynchronizeStep caller, FavoriteToSynchronize item) {
            callerWeak = new WeakReference<>(caller);
            this.item = item;
        }

        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            FavoriteToSynchronizeStep caller = callerWeak.get();
            if(caller != null) {
                if (!response.isSuccessful()) {
                    caller.onRemoveFavoriteAbort(item);
                } else {
                    caller.onRemoveFavoriteSuccess(item);
                }
            }
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            FavoriteToSynchronizeStep caller = callerWeak.get();
            if(caller != null) {
                caller.onRemoveFavoriteError();
            }
        }
    }

    /**
     * Follows the same pattern as the remove callback, but a successful reply passes the server's
     * ApiFavorite body to the step instead of the local item.
     */
    private static class AddFavoriteNetworkCallback implements Callback<ApiFavorite> {
        private final WeakReference<FavoriteToSynchronizeStep> callerWeak;
        private final FavoriteToSynchronize item;
        private AddFavoriteNetworkCallback(FavoriteToSynchronizeStep caller, FavoriteToSynchronize item) {
            callerWeak = new WeakReference<>(caller);
            this.item = item;
        }

        @Override
        public void onResponse(Call<ApiFavorite> call, Response<ApiFavorite> response) {
            FavoriteToSynchronizeStep caller = callerWeak.get();
            if(caller != null) {
                if (!response.isSuccessful()) {
                    caller.onAddFavoriteAbort(item);
                } else {
                    caller.onAddFavoriteSuccess(response.body());
                }
            }
        }

        @Override
        public void onFailure(Call<ApiFavorite> call, Throwable t) {
            FavoriteToSynchronizeStep caller = callerWeak.get();
            if(caller != null) {
                caller.onAddFavoriteError();
            }
        }
    }
}
