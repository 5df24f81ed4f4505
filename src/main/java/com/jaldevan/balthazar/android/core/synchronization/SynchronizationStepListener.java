/*
 * Listener for one synchronization step's progress percentage, completion and failure.
 */
package com.jaldevan.balthazar.android.core.synchronization;

public interface SynchronizationStepListener {

    void onSynchronizationStepProgressChanged(int stepProgressPercent);

    void onSynchronizationStepCompleted();

    void onSynchronizationStepFailed();
}
