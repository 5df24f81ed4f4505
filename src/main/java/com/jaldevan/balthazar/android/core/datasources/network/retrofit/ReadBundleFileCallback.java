/*
 * Wraps an app callback and passes successes and ordinary errors straight through. An error whose
 * code equals "ERROR_BUNDLE_FILE", ignoring case, goes to the subclass's onReadBundleFileError
 * instead and never reaches the app callback.
 */
package com.jaldevan.balthazar.android.core.datasources.network.retrofit;

import com.jaldevan.balthazar.android.core.datasources.network.NetworkCallback;
import com.jaldevan.balthazar.android.core.model.error.Error;

public abstract class ReadBundleFileCallback<T> implements NetworkCallback<T> {
    protected NetworkCallback<T> appCallback;

    public ReadBundleFileCallback(NetworkCallback<T> appCallback) {
        this.appCallback = appCallback;
    }

    @Override
    public void onSuccess(T response) {
        appCallback.onSuccess(response);
    }

    @Override
    public void onError(Error error) {
        // A null error is not a bundle error and goes to the app callback.
        if (error != null && "ERROR_BUNDLE_FILE".equalsIgnoreCase(error.error())) {
            onReadBundleFileError();
        } else {
            appCallback.onError(error);
        }
    }

    /**
     * Package-private, so subclasses must live in this package.
     */
    abstract void onReadBundleFileError();
}
