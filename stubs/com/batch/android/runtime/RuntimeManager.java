// Stand-in for the Batch push SDK's runtime manager: holds the application context that
// Batch.onStart and Batch.Push calls give it.
package com.batch.android.runtime;

import android.content.Context;

public final class RuntimeManager {

    private static final RuntimeManager instance = new RuntimeManager();

    private volatile Context context;

    private RuntimeManager() {
    }

    public static RuntimeManager getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
