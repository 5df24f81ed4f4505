/*
 * Base for synchronization steps. It forwards progress, completion and failure to the listener
 * given at construction, and skips each call when that listener is null.
 */
package com.jaldevan.balthazar.android.core.synchronization.steps;

import com.jaldevan.balthazar.android.core.synchronization.SynchronizationStepListener;

abstract class BaseSynchronizationStep implements ISynchronizationStep {

    private final static boolean VERBOSE = true;

    private final SynchronizationStepListener listener;

    BaseSynchronizationStep(SynchronizationStepListener listener) {
        this.listener = listener;
    }

    void dispatchProgressChanged(int stepProgressPercent) {
        if (listener != null) {
            listener.onSynchronizationStepProgressChanged(stepProgressPercent);
        }
    }

    void dispatchStepCompleted() {
        if (listener != null) {
            listener.onSynchronizationStepCompleted();
        }
    }

    void dispatchStepFailed() {
        if (listener != null) {
            listener.onSynchronizationStepFailed();
        }
    }

    /**
     * The body is empty, so log calls made by subclasses produce no output.
     */
    protected void log(String logTag, String log) {
    }
}
