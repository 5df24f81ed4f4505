/*
 * A synchronization step that can be started and then saved.
 */
package com.jaldevan.balthazar.android.core.synchronization.steps;

public interface ISynchronizationStep {

    void startStep();

    void saveStep();
}
