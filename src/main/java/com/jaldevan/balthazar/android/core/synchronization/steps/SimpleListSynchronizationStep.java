/*
 * Base for steps that fetch one list. A subclass starts its request with a
 * SimpleListNetworkCallback. A new list stores the data, md5 and call type and marks the content
 * changed, a not-modified reply clears the flag, and both complete the step. An error clears the
 * flag and fails the step. Subclasses read contentList and hasContentChanged in their saveStep
 * after calling this saveStep, which writes the cache marker.
 */
package com.jaldevan.balthazar.android.core.synchronization.steps;

import com.jaldevan.balthazar.android.core.datasources.network.NetworkManager;
import com.jaldevan.balthazar.android.core.datasources.network.SynchronizationDataNetworkCallback;
import com.jaldevan.balthazar.android.core.datasources.network.retrofit.DataCallType;
import com.jaldevan.balthazar.android.core.model.error.Error;
import com.jaldevan.balthazar.android.core.synchronization.SynchronizationStepListener;

import java.lang.ref.WeakReference;
import java.util.List;

abstract class SimpleListSynchronizationStep<T> extends BaseSynchronizationStep {

    final NetworkManager networkManager;

    /**
     * Package-visible so that subclasses can store the list; it is only replaced when a new list
     * arrives.
     */
    List<T> contentList;
    boolean hasContentChanged;
    /**
     * Written only by onListRetrieved, so after a not-modified reply or an error these still hold
     * the previous retrieval's values, or null if none has happened.
     */
    private String jsonMd5;
    private DataCallType dataCallType;

    SimpleListSynchronizationStep(SynchronizationStepListener stepListener,
                                  NetworkManager networkManager) {
        super(stepListener);
        this.networkManager = networkManager;
    }

    private void onListRetrieved(List<T> contentList, String jsonMd5, DataCallType dataCallType) {
        this.contentList = contentList;
        this.jsonMd5 = jsonMd5;
        this.dataCallType = dataCallType;
        hasContentChanged = true;

        dispatchStepCompleted();
    }

    private void onListNotModified() {
        hasContentChanged = false;

        dispatchStepCompleted();
    }

    private void onListError(Error error) {
        hasContentChanged = false;

        dispatchStepFailed();
    }

    /**
     * Runs whether or not the content changed, using whatever md5 and call type were last kept.
     */
    @Override
    public void saveStep() {
        networkManager.storeContentCache(jsonMd5, dataCallType);
    }

    static class SimpleListNetworkCallback<T> implements SynchronizationDataNetworkCallback<List<T>> {

        /**
         * A raw wildcard reference, so one callback class serves every subclass; if the step has
         * been collected, replies are dropped.
         */
        private final WeakReference<? extends SimpleListSynchronizationStep> callerWeak;

        SimpleListNetworkCallback(SimpleListSynchronizationStep caller) {
            this.callerWeak = new WeakReference<>(caller);
        }

        @Override
        public void onContentNotModified() {
            SimpleListSynchronizationStep caller = callerWeak.get();
            if (caller != null) {
                caller.onListNotModified();
            }
        }

        @Override
        public void onSuccess(List<T> response) {
            // A reply without an md5 is treated as new content with a null md5 and call type.
            onSuccess(response, null, null);
        }

        @Override
        public void onError(Error error) {
            SimpleListSynchronizationStep caller = callerWeak.get();
            if (caller != null) {
                caller.onListError(error);
            }
        }

        @Override
        public void onSuccess(List<T> response, String jsonMd5, DataCallType dataCallType) {
            SimpleListSynchronizationStep caller = callerWeak.get();
            if (caller != null) {
                caller.onListRetrieved(response, jsonMd5, dataCallType);
            }
        }
    }
}
