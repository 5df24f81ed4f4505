package com.jaldevan.balthazar.android.core.datasources.network;

import com.jaldevan.balthazar.android.core.model.error.Error;

/**
 * Result of a network call. The result and the error may both be null.
 */
public interface NetworkCallback<T> {

    void onSuccess(T result);

    void onError(Error error);
}
