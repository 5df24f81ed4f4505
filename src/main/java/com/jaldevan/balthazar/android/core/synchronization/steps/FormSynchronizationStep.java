/*
 * Runs the form upload as one synchronization step. It hands the dynamic content manager and
 * network manager to FormUtils.tryToSynchronizeForms and turns that call's single success or error
 * callback into step completion or failure. Nothing is stored afterward, so saveStep does no work.
 */
package com.jaldevan.balthazar.android.core.synchronization.steps;

import com.jaldevan.balthazar.android.core.datasources.network.NetworkManager;
import com.jaldevan.balthazar.android.core.datasources.storage.IDynamicContentManager;
import com.jaldevan.balthazar.android.core.model.form.FormToSynchronize;
import com.jaldevan.balthazar.android.core.synchronization.SynchronizationStepListener;
import com.jaldevan.balthazar.android.core.utils.FormUtils;

import java.lang.ref.WeakReference;

public class FormSynchronizationStep extends BaseSynchronizationStep implements ISynchronizationStep {

    private final static String LOG_TAG = FormSynchronizationStep.class.getSimpleName();
    private final NetworkManager networkManager;
    private final IDynamicContentManager dynamicContentManager;

    public FormSynchronizationStep(SynchronizationStepListener stepListener,
                                   NetworkManager networkManager,
                                   IDynamicContentManager dynamicContentManager) {
        super(stepListener);
        this.networkManager = networkManager;
        this.dynamicContentManager = dynamicContentManager;
    }

    @Override
    public void startStep() {
        log(LOG_TAG, "startStep");
        FormUtils.tryToSynchronizeForms(dynamicContentManager, networkManager, new FormSynchronizationCallback(this));
    }

    @Override
    void dispatchStepCompleted() {
        log(LOG_TAG, "dispatchStepCompleted");
        super.dispatchStepCompleted();
    }

    @Override
    void dispatchStepFailed() {
        log(LOG_TAG, "dispatchStepFailed");
        super.dispatchStepFailed();
    }

    @Override
    public void saveStep() {
        // No save step here
    }

    /**
     * Keeps only a weak reference to the step; when the step has been collected the result is
     * dropped and no dispatch happens.
     */
    private static class FormSynchronizationCallback implements FormUtils.FormSynchronizationCallback {
        private final WeakReference<FormSynchronizationStep> callerWeak;

        private FormSynchronizationCallback(FormSynchronizationStep caller) {
            callerWeak = new WeakReference<>(caller);
        }

        @Override
        public void onSuccess() {
            FormSynchronizationStep caller = callerWeak.get();
            if (caller != null) {
                caller.dispatchStepCompleted();
            }
        }

        @Override
        public void onError(FormToSynchronize formToSynchronize) {
            FormSynchronizationStep caller = callerWeak.get();
            if (caller != null) {
                caller.dispatchStepFailed();
            }
        }
    }
}
