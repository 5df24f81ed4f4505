/*
 * Fetches the signup form, the profiling form and the content bundle, either straight from the
 * network manager or, in bundle mode, by first downloading a zip archive, unzipping it into the
 * bundle directory and then reading the form. Download URLs are built from baseUrl, which only
 * isBundleModeActivated refreshes from the content datasource, so that call must come first.
 * Results and failures reach the caller through NetworkCallback or UnzipFileCallback; unzip
 * failures arrive as onError(null).
 */
package com.jaldevan.balthazar.android.core.datasources.bundle;

import android.content.Context;

import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.network.NetworkCallback;
import com.jaldevan.balthazar.android.core.datasources.network.NetworkManager;
import com.jaldevan.balthazar.android.core.datasources.network.retrofit.UnzipFileAsyncTask;
import com.jaldevan.balthazar.android.core.datasources.storage.FileContentStorage;
import com.jaldevan.balthazar.android.core.model.error.Error;
import com.jaldevan.balthazar.android.core.model.form.Form;
import com.jaldevan.balthazar.android.core.model.form.FormField;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;

import java.io.File;
import java.util.List;

public class BundleModeManager {

    /**
     * Local file names for the downloaded archives inside the bundle directory; each archive is
     * unzipped into that same directory.
     */
    private static final String ZIP_BUNDLE = "bundle.zip";
    private static final String ZIP_SIGNUP_FORM = "signup-form.zip";
    private static final String ZIP_PROFILING = "signup-profiling.zip";

    /**
     * Appended directly to baseUrl, so baseUrl needs a trailing slash for the URL to be well
     * formed.
     */
    private static final String DONWLOAD_BUNDLE_DIR = "bundle/";
    private static final String DOWNLOAD_SIGNUP_DIR = "signup/";

    public static final String FILE_APPS = "catalogapp.json";

    public static final String FILE_SIGNUP = "signup-form.json";

    public static final String FILE_PROFILING = "profiling.json";
    public static final String FILE_POSTS = "post.json";
    public static final String FILE_JOBS = "job.json";
    public static final String FILE_CATEGORIES = "category.json";
    public static final String FILE_QUIZ = "quiz.json";
    public static final String FILE_QUESTIONS = "question.json";

    private NetworkManager networkManager;
    private Context context;
    private IContentDatasource contentDatasource;

    private final SharedPreferencesUtils sharedPrefencesManager;
    /**
     * Set only by isBundleModeActivated and null until that method has run.
     */
    private String baseUrl;

    public BundleModeManager(Context context, NetworkManager networkManager, IContentDatasource contentDatasource, SharedPreferencesUtils sharedPreferencesUtils) {
        // Keeps the application context, so the manager holds no reference to the caller's
        // shorter-lived context.
        this.context = context.getApplicationContext();
        this.networkManager = networkManager;
        this.sharedPrefencesManager = sharedPreferencesUtils;
        this.contentDatasource = contentDatasource;
    }

    public void getSigupForm(final NetworkCallback<List<FormField>> networkCallback) {

        // Besides the mode check, this call loads baseUrl, which the download URL below depends
        // on.
        if (!isBundleModeActivated()) {
            networkManager.getSignupForm(networkCallback);
        } else {
            final File destBundleFile = new File(getBundleDir() + "/" + ZIP_SIGNUP_FORM);
            // The remote archive is always form.zip. Once it is unzipped, getSignupForm runs with
            // the same callback, so the caller gets the form through one path in both modes.
            final String downloadUrl = baseUrl + DOWNLOAD_SIGNUP_DIR + "form.zip";
            networkManager.downloadFile(downloadUrl, destBundleFile, new NetworkCallback<Void>() {
                @Override
                public void onError(Error error) {
                    networkCallback.onError(error);
                }

                @Override
                public void onSuccess(Void response) {
                    UnzipFileAsyncTask unzipTask = new UnzipFileAsyncTask(new UnzipFileAsyncTask.UnzipFileCallback() {
                        @Override
                        public void onFileUnzippedSuccess() {
                            networkManager.getSignupForm(networkCallback);
                        }

                        @Override
                        public void onError() {
                            // An unzip failure carries no Error object, so callers' onError must
                            // accept null.
                            networkCallback.onError(null);
                        }
                    }, destBundleFile, getBundleDir());
                    unzipTask.execute();
                }
            });
        }

    }

    public void getProfilingForm(final boolean isProfilingInEditMode, final NetworkCallback<List<Form>> networkCallback){
        // Edit mode always takes the direct path, even when bundle mode is on; the flag passed is
        // true here and false after unzipping.
        if (!isBundleModeActivated() || isProfilingInEditMode) {
            networkManager.getProfilingForm(networkCallback, true);
        } else {
            String appId = sharedPrefencesManager.getMultiAppId();
            final File destBundleFile = new File(getBundleDir() + "/" + ZIP_PROFILING);
            // The archive is named after the multi-app id: an id "a1" gives baseUrl +
            // "signup/a1.zip".
            final String downloadUrl = baseUrl + DOWNLOAD_SIGNUP_DIR + appId + ".zip";
            networkManager.downloadFile(downloadUrl, destBundleFile, new NetworkCallback<Void>() {
                @Override
                public void onError(Error error) {
                    networkCallback.onError(error);
                }

                @Override
                public void onSuccess(Void response) {
                    UnzipFileAsyncTask unzipTask = new UnzipFileAsyncTask(new UnzipFileAsyncTask.UnzipFileCallback() {
                        @Override
                        public void onFileUnzippedSuccess() {
                            networkManager.getProfilingForm(networkCallback, false);
                        }

                        @Override
                        public void onError() {
                            networkCallback.onError(null);
                        }
                    }, destBundleFile, getBundleDir());
                    unzipTask.execute();
                }
            });
        }
    }

    /**
     * Precondition: isBundleModeActivated must have run earlier, since this method reads baseUrl
     * without refreshing it. The archive is named after the id from getAdamAppId, and the caller's
     * callback goes straight to the unzip task.
     */
    public void getBundle(final UnzipFileAsyncTask.UnzipFileCallback unzipFileCallback) {
        String appId = sharedPrefencesManager.getAdamAppId();
        final File destBundleFile = new File(getBundleDir() + "/" + ZIP_BUNDLE);
        final String downloadUrl = baseUrl + DONWLOAD_BUNDLE_DIR + appId + ".zip";
        networkManager.downloadFile(downloadUrl, destBundleFile, new NetworkCallback<Void>() {
            @Override
            public void onSuccess(Void response) {
                UnzipFileAsyncTask unzipTask = new UnzipFileAsyncTask(unzipFileCallback, destBundleFile, getBundleDir());
                unzipTask.execute();
            }

            @Override
            public void onError(Error error) {
                // A download failure is reported through the same argument-less onError as an
                // unzip failure, so the caller can't tell the two apart.
                unzipFileCallback.onError();
            }
        });
    }

    public File getBundleDir() {
        return FileContentStorage.getBundleFilesDir(context);
    }


    /**
     * Side effect: refreshes baseUrl from the datasource, which each download URL in this class
     * uses.
     */
    public boolean isBundleModeActivated(){
        baseUrl = contentDatasource.getBundleModeUrl();
        return contentDatasource.isBundleModeEnabled();
    }


}
