/*
 * Callback for the whole synchronization: progress percentage, completion and failure.
 */
package com.jaldevan.balthazar.android.core.synchronization;

public interface ISynchronizationCallback {

    void onSynchronizationProgressChanged(int progressPercentage);

    void onSynchronizationCompleted();

    void onSynchronizationFailed();
}
