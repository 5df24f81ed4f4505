/*
 * Fetches the content bundle through BundleModeManager and is the first static step in bundle
 * mode. The step completes once the unzip it waits for has succeeded. zipInProgress counts pending
 * unzips: startStep sets it to 1, each onFileUnzippedSuccess decrements it, and checkStepFinished
 * completes the step at zero. onError fails the step at once.
 */
package com.jaldevan.balthazar.android.core.synchronization.steps;

import android.util.Log;

import com.jaldevan.balthazar.android.core.datasources.bundle.BundleModeManager;
import com.jaldevan.balthazar.android.core.datasources.network.retrofit.UnzipFileAsyncTask;
import com.jaldevan.balthazar.android.core.synchronization.SynchronizationStepListener;

import java.io.File;

public class BundleSynchronizationStep extends BaseSynchronizationStep implements UnzipFileAsyncTask.UnzipFileCallback {



    /**
     * When true, each entry of the bundle directory is logged with its name and length before the
     * step completes.
     */
    private static boolean DEBUG = true;
    private final BundleModeManager bundleModeManager;

    private int zipInProgress;


    public BundleSynchronizationStep(SynchronizationStepListener listener,BundleModeManager bundleModeManager) {
        super(listener);
        this.bundleModeManager=bundleModeManager;
    }



    private static void logAllFiles(File curDir) {
        File[] filesList = curDir.listFiles();
        for(File f : filesList){
            if(f.isDirectory()) {
                Log.i(BundleSynchronizationStep.class.getSimpleName(),"dir = " + f.getName() + ", " + f.length());
            }
            if(f.isFile()){
                Log.i(BundleSynchronizationStep.class.getSimpleName(), "file = " + f.getName() + ", " + f.length());
            }
        }
    }


    @Override
    public void startStep() {
        // The counter is set before getBundle so it is ready before any unzip callback can
        // decrement it.
        zipInProgress=1;
        bundleModeManager.getBundle(this);
    }

    private void checkStepFinished() {
        if(zipInProgress==0) {
            if(DEBUG){
                logAllFiles(bundleModeManager.getBundleDir());
            }
            dispatchStepCompleted();
        }
    }

    @Override
    public void saveStep() {

    }

    @Override
    public void onFileUnzippedSuccess() {
        zipInProgress--;
        checkStepFinished();
    }

    @Override
    public void onError() {
        dispatchStepFailed();
    }
}
