package com.jaldevan.balthazar.android.core.datasources.network;

import com.jaldevan.balthazar.android.core.datasources.network.retrofit.DataCallType;

/**
 * Content callback of a synchronization step: it receives the response MD5 and its call type with
 * the result, and stores them itself when the step is saved.
 */
public interface SynchronizationDataNetworkCallback<T> extends DataNetworkCallback<T> {

    void onSuccess(T result, String jsonMd5, DataCallType dataCallType);
}
