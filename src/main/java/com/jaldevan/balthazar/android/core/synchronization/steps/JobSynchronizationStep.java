/*
 * Downloads the job list through the shared list callback of SimpleListSynchronizationStep, which
 * supplies contentList and hasContentChanged, and on save writes the list to static storage. After
 * saving, it records in shared preferences whether storage now holds at least one job.
 */
package com.jaldevan.balthazar.android.core.synchronization.steps;

import com.jaldevan.balthazar.android.core.datasources.network.NetworkManager;
import com.jaldevan.balthazar.android.core.datasources.storage.IStaticContentManager;
import com.jaldevan.balthazar.android.core.model.content.job.Job;
import com.jaldevan.balthazar.android.core.synchronization.SynchronizationStepListener;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;

import java.util.List;

public class JobSynchronizationStep extends SimpleListSynchronizationStep<Job> {

    private final static String LOG_TAG = JobSynchronizationStep.class.getSimpleName();
    private final IStaticContentManager storageManager;
    private final SharedPreferencesUtils sharedPreferencesUtils;

    public JobSynchronizationStep(SynchronizationStepListener stepListener,
                                  NetworkManager networkManager,
                                  IStaticContentManager storageManager,
                                  SharedPreferencesUtils sharedPreferencesUtils) {
        super(stepListener, networkManager);
        this.storageManager = storageManager;
        this.sharedPreferencesUtils = sharedPreferencesUtils;
    }

    @Override
    public void startStep() {
        log(LOG_TAG, "startStep");
        networkManager.getJobs(new SimpleListNetworkCallback<Job>(this));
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
        log(LOG_TAG, "saveStep");
        super.saveStep();
        // Only a changed list is written; contentList and the change flag come from the
        // superclass.
        if (hasContentChanged) {
            storageManager.storeJobList(contentList);
            List<Job> jobList = storageManager.getJobList();
            if(jobList != null && !jobList.isEmpty()) {
                sharedPreferencesUtils.setHasJobList(true);
            } else {
                sharedPreferencesUtils.setHasJobList(false);
            }
        }

        // The flag is taken from what storage returns rather than from contentList, so it also
        // reflects jobs kept from an earlier run when nothing changed; a null or empty list sets
        // it to false.
        List<Job> jobList = storageManager.getJobList();
        if(jobList != null && !jobList.isEmpty()) {
            sharedPreferencesUtils.setHasJobList(true);
        } else {
            sharedPreferencesUtils.setHasJobList(false);
        }
    }
}
