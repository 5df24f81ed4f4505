/*
 * Runs a synchronization as an ordered list of steps, one at a time. Each start method builds the
 * list for its kind (static content, dynamic user content, or all medias), sets currentStep to -1
 * and calls startNextStep. Steps report back through the SynchronizationStepListener methods: a
 * completed step moves the run to the next step, and a failed step ends the run. After the last
 * step, SaveStepsAsyncTask calls saveStep on every step on a background thread and then reports
 * back like one extra step, which ends the run. synchronizationInProgress blocks every start
 * method while a run is active, and the callback receives progress as a value from 0 to 100.
 */
package com.jaldevan.balthazar.android.core.synchronization;

import android.content.Context;
import android.os.AsyncTask;

import com.jaldevan.balthazar.android.core.datasources.bundle.BundleModeManager;
import com.jaldevan.balthazar.android.core.datasources.network.NetworkManager;
import com.jaldevan.balthazar.android.core.datasources.storage.IDynamicContentManager;
import com.jaldevan.balthazar.android.core.datasources.storage.IStaticContentManager;
import com.jaldevan.balthazar.android.core.session.UserSessionManager;
import com.jaldevan.balthazar.android.core.synchronization.steps.ApplicationCatalogSynchronizationStep;
import com.jaldevan.balthazar.android.core.synchronization.steps.BundleSynchronizationStep;
import com.jaldevan.balthazar.android.core.synchronization.steps.CategorySynchronizationStep;
import com.jaldevan.balthazar.android.core.synchronization.steps.EventSynchronizationStep;
import com.jaldevan.balthazar.android.core.synchronization.steps.FavoriteSynchronizationStep;
import com.jaldevan.balthazar.android.core.synchronization.steps.FavoriteToSynchronizeStep;
import com.jaldevan.balthazar.android.core.synchronization.steps.FormSynchronizationStep;
import com.jaldevan.balthazar.android.core.synchronization.steps.ISynchronizationStep;
import com.jaldevan.balthazar.android.core.synchronization.steps.JobSynchronizationStep;
import com.jaldevan.balthazar.android.core.synchronization.steps.MediaSynchronizationStep;
import com.jaldevan.balthazar.android.core.synchronization.steps.MultiSponsorSynchronizationStep;
import com.jaldevan.balthazar.android.core.synchronization.steps.MultiSponsorToSynchronizeStep;
import com.jaldevan.balthazar.android.core.synchronization.steps.PodcastSynchronizationStep;
import com.jaldevan.balthazar.android.core.synchronization.steps.PodcastToSynchronizeStep;
import com.jaldevan.balthazar.android.core.synchronization.steps.PostSynchronizationStep;
import com.jaldevan.balthazar.android.core.synchronization.steps.ProgressionSynchronizationStep;
import com.jaldevan.balthazar.android.core.synchronization.steps.ProgressionToSynchronizeStep;
import com.jaldevan.balthazar.android.core.synchronization.steps.QuizSynchronizationStep;
import com.jaldevan.balthazar.android.core.synchronization.steps.SponsorFormSynchronizationStep;
import com.jaldevan.balthazar.android.core.synchronization.steps.SponsorSynchronizationStep;
import com.jaldevan.balthazar.android.core.synchronization.steps.UserInfosSynchronizationStep;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SynchronizationManager implements ISynchronizationManager, SynchronizationStepListener {

    /**
     * When false, log() prints nothing, but the Timber.d calls made outside log() still run.
     */
    public static final boolean VERBOSE = false;

    private final Context context;
    private final NetworkManager networkManager;
    private final UserSessionManager userSessionManager;
    private final IStaticContentManager contentManager;
    private final IDynamicContentManager dynamicContentManager;
    private final SharedPreferencesUtils sharedPreferencesUtils;
    private final BundleModeManager bundleModeManager;

    /**
     * Holds the steps of the current run, or of the last run that failed. It is set to null only
     * on completion, so after a failure the list is kept and a static start with
     * concatenateSynchronization can resume it.
     */
    private List<ISynchronizationStep> stepList;

    /**
     * Goes from -1 before the first step up to stepList.size() while the save pass runs.
     */
    private int currentStep = 0;
    private boolean synchronizationInProgress = false;
    /**
     * Cleared after completion or failure, so a later run's notifications go only to the callback
     * passed when that run starts.
     */
    private ISynchronizationCallback synchronizationCallback;

    public SynchronizationManager(Context context,
                                  NetworkManager networkManager,
                                  IStaticContentManager contentManager,
                                  IDynamicContentManager dynamicContentManager,
                                  UserSessionManager userSessionManager,
                                  SharedPreferencesUtils sharedPreferencesUtils,
                                  BundleModeManager bundleModeManager) {
        this.userSessionManager = userSessionManager;
        // Keeps the application context rather than the context passed in, so the manager holds no
        // reference to a shorter-lived context such as an Activity.
        this.context = context.getApplicationContext();
        this.networkManager = networkManager;
        this.contentManager = contentManager;
        this.dynamicContentManager = dynamicContentManager;
        this.sharedPreferencesUtils = sharedPreferencesUtils;
        this.bundleModeManager = bundleModeManager;
    }

    @Override
    public boolean isSynchronizationInProgress() {
        return synchronizationInProgress;
    }

    @Override
    public boolean startStaticContentSynchronization(ISynchronizationCallback synchronizationCallback, boolean concatenateSynchronization, boolean onlyForceSynchronizationMedias) {
        // A call made while a run is active returns false and changes no state.
        if (!synchronizationInProgress) {
            this.synchronizationCallback = synchronizationCallback;

            // Resuming needs a kept list, which exists only after a failure. After completion
            // stepList is null, so the full list is rebuilt even when concatenation is requested.
            // On resume the kept MediaSynchronizationStep keeps the flag it was built with, and
            // the new onlyForceSynchronizationMedias is ignored. Example: a failure at step 4
            // leaves currentStep at 4, it is decremented to 3 here, and startNextStep runs step 4
            // again.
            if (concatenateSynchronization && stepList != null) {
                // Resume the previous synchronization: the last step has to be done once again (even if completed)
                if (currentStep >= 0) {
                    currentStep--;
                }
            } else {
                // Init the full list of all synchronization steps
                stepList = new ArrayList<>();
                // In bundle mode the bundle step is placed first, so that run has 13 steps instead
                // of 12.
                if(bundleModeManager.isBundleModeActivated()){
                    stepList.add(new BundleSynchronizationStep(this,bundleModeManager));
                }
                stepList.add(new FormSynchronizationStep(this, networkManager, dynamicContentManager));
                stepList.add(new MediaSynchronizationStep(this, networkManager, contentManager, onlyForceSynchronizationMedias));
                stepList.add(new CategorySynchronizationStep(this, networkManager, contentManager, sharedPreferencesUtils));
                stepList.add(new PostSynchronizationStep(this, networkManager, contentManager));
                stepList.add(new QuizSynchronizationStep(this, networkManager, contentManager));
                stepList.add(new SponsorSynchronizationStep(this, networkManager, contentManager));

                stepList.add(new MultiSponsorSynchronizationStep(this, networkManager, contentManager));

                stepList.add(new SponsorFormSynchronizationStep(this, networkManager, contentManager));
                stepList.add(new EventSynchronizationStep(this, networkManager, contentManager));
                stepList.add(new ApplicationCatalogSynchronizationStep(this, networkManager, contentManager));
                stepList.add(new UserInfosSynchronizationStep(this, networkManager, contentManager, userSessionManager));
                stepList.add(new JobSynchronizationStep(this, networkManager, contentManager, sharedPreferencesUtils));

                // Initialize current step index before first synchronization
                currentStep = -1;
            }
            // Logged even when VERBOSE is false, because this is a direct Timber call.
            Timber.d("New Static Content Synchronization Started at step %d",currentStep);

            // Set before the first step starts, so that step's progress reports pass the
            // in-progress check in onSynchronizationStepProgressChanged.
            synchronizationInProgress = true;
            startNextStep();

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean startDynamicContentSynchronization(ISynchronizationCallback synchronizationCallback) {
        if (synchronizationInProgress) {
            return false;
        } else {
            log("startDynamicContentSynchronization started");

            this.synchronizationCallback = synchronizationCallback;

            // Init the full list of all synchronization steps
            stepList = new ArrayList<>();
            // In degraded mode the two progression steps are left out, giving 5 steps instead of
            // 7.
            if (!networkManager.isDegradedModeEnabled()) {
                stepList.add(new ProgressionToSynchronizeStep(this, networkManager, dynamicContentManager));
                stepList.add(new ProgressionSynchronizationStep(this, networkManager, dynamicContentManager));
            }
            stepList.add(new PodcastToSynchronizeStep(this, networkManager, dynamicContentManager));
            stepList.add(new PodcastSynchronizationStep(this, networkManager, dynamicContentManager));
            stepList.add(new FavoriteToSynchronizeStep(this, networkManager, dynamicContentManager));
            stepList.add(new FavoriteSynchronizationStep(this, networkManager, dynamicContentManager));
            stepList.add(new MultiSponsorToSynchronizeStep(this, networkManager, dynamicContentManager));

            // Initialize current step index before first synchronization
            currentStep = -1;
            synchronizationInProgress = true;
            startNextStep();

            return true;
        }
    }

    @Override
    public boolean startAllMediasContentSynchronization(ISynchronizationCallback synchronizationCallback) {
        if (!synchronizationInProgress) {
            log("startAllMediasContentSynchronization started");
            this.synchronizationCallback = synchronizationCallback;

            // Init the full list of all synchronization steps
            stepList = new ArrayList<>();
            // The only step in this run is a media step with the force-only flag set to false.
            stepList.add(new MediaSynchronizationStep(this, networkManager, contentManager, false));

            // Initialize current step index before first synchronization
            currentStep = -1;
            synchronizationInProgress = true;
            startNextStep();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Has three cases. With 12 steps, currentStep 10 becomes 11 and step 11 starts. currentStep 11
     * becomes 12 and the save pass starts. currentStep 12 (the save pass has finished) completes
     * the run without any further increment.
     */
    private void startNextStep() {
        int stepCount = stepList.size();
        if (currentStep < stepCount - 1) {
            currentStep++;
            log("startNextStep startStep " + currentStep);
            stepList.get(currentStep).startStep();
        } else if (currentStep == stepCount - 1) {
            currentStep++;
            log("startNextStep saveStepsResult");
            saveStepsResult();
        } else {
            onSynchronizationCompleted();
        }
    }

    private void saveStepsResult() {
        // The manager is passed as the listener, so the end of the save pass comes back through
        // onSynchronizationStepCompleted with currentStep equal to stepCount.
        new SaveStepsAsyncTask(this, stepList).execute();
    }

    private void onSynchronizationCompleted() {
        // Clearing the list makes the next concatenating static start rebuild the list instead of
        // resuming it.
        stepList = null;
        synchronizationInProgress = false;
        log("onSynchronizationCompleted");
        if (synchronizationCallback != null) {
            synchronizationCallback.onSynchronizationCompleted();
            synchronizationCallback = null;
        }
        Timber.d("Synchronization Completed");

    }

    /**
     * Unlike completion, failure leaves stepList and currentStep in place, which is what allows a
     * concatenating static start to resume the run.
     */
    private void onSynchronizationFailed() {
        synchronizationInProgress = false;
        log("onSynchronizationFailed");
        if (synchronizationCallback != null) {
            synchronizationCallback.onSynchronizationFailed();
            synchronizationCallback = null;
        }
    }

    @Override
    public void onSynchronizationStepProgressChanged(int stepProgressPercent) {
        if (synchronizationInProgress && stepList != null) {
            int stepCount = stepList.size();
            // Divides by stepCount + 1 so the save pass gets a share like a step. Example with 12
            // steps: stepWeight is 100 / 13 = 7. Step 3 at 50% gives 3 * 7 + round(3.5) = 21 + 4 =
            // 25. The save pass at 50% gives 12 * 7 + 4 = 88.
            int stepWeight = 100 / (stepCount + 1);
            int currentWeight = currentStep * stepWeight;
            int progress = currentWeight + Math.round(stepProgressPercent / 100f * stepWeight);
            if (synchronizationCallback != null) {
                synchronizationCallback.onSynchronizationProgressChanged(progress);
            }
        }
    }

    @Override
    public void onSynchronizationStepCompleted() {
        if (stepList != null) {
            int stepCount = stepList.size();
            // Example with 12 steps: finishing step 3 reports 4 * 100 / 13 = 30. Finishing the
            // save pass (currentStep 12) reports 13 * 100 / 13 = 100 before startNextStep
            // completes the run.
            int progress = (currentStep + 1) * 100 / (stepCount + 1);
            if (synchronizationCallback != null) {
                synchronizationCallback.onSynchronizationProgressChanged(progress);
            }
            startNextStep();
        }
    }

    @Override
    public void onSynchronizationStepFailed() {
        // Any failing step ends the whole run, and no further steps start.
        onSynchronizationFailed();
    }

    private void log(String log) {
        if (VERBOSE) {
            Timber.d(log);
        }
    }

    /**
     * Works on the list reference it receives when the save pass starts. doInBackground runs off
     * the main thread, while onProgressUpdate and onPostExecute run on the main thread, so the
     * listener is only called from the main thread.
     */
    private static class SaveStepsAsyncTask extends AsyncTask<Void, Integer, Void> {

        private final SynchronizationStepListener stepListener;
        private final List<ISynchronizationStep> stepList;

        public SaveStepsAsyncTask(SynchronizationStepListener stepListener, List<ISynchronizationStep> stepList) {
            this.stepListener = stepListener;
            this.stepList = stepList;
        }

        @Override
        protected Void doInBackground(Void... params) {
            int stepCount = stepList.size();
            for (int i = 0; i < stepCount; i++) {
                ISynchronizationStep step = stepList.get(i);
                step.saveStep();
                // Progress within the save pass, scaled to the step count. With 12 steps, the
                // first save reports 100 / 12 = 8 and the last reports 100.
                int progress = (i + 1) * 100 / stepCount;
                publishProgress(progress);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (stepListener != null) {
                // The manager handles the end of the save pass as one more completed step, and
                // that ends the run.
                stepListener.onSynchronizationStepCompleted();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            if (values == null || values.length == 0) {
                return;
            } else {
                if (stepListener != null) {
                    stepListener.onSynchronizationStepProgressChanged(values[0]);
                }
            }
        }
    }
}
