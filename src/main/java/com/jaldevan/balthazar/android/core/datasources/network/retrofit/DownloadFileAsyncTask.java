/*
 * Downloads a URL through DataService on a background thread and writes the response body to
 * destFile with FileUtils. The callback then hears the outcome on the main thread. Success needs
 * both a successful HTTP response and a write that returns true; anything else ends in
 * onError(null).
 */
package com.jaldevan.balthazar.android.core.datasources.network.retrofit;

import android.os.AsyncTask;

import com.jaldevan.balthazar.android.core.datasources.network.NetworkCallback;
import com.jaldevan.balthazar.android.core.datasources.network.retrofit.services.DataService;
import com.jaldevan.balthazar.android.core.utils.FileUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

class DownloadFileAsyncTask extends AsyncTask<Void, Void, Boolean> {


    private final NetworkCallback<Void> callback;
    private final DataService dataService;
    private final String fileUrl;
    private final File destFile;

    public DownloadFileAsyncTask(NetworkCallback<Void> callback, DataService dataService, String fileUrl, File destFile) {
        this.callback = callback;
        this.dataService = dataService;
        this.fileUrl = fileUrl;
        this.destFile = destFile;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // execute() blocks, which is acceptable here because doInBackground runs off the main
        // thread.
        Call<ResponseBody> call = dataService.downloadFile(fileUrl);
        try {
            Response<ResponseBody> response = call.execute();
            if (response.isSuccessful()) {
                // The value returned by the file write decides the outcome; a non-2xx response
                // falls through to false.
                return FileUtils.writeInputStreamToFile(response.body().byteStream(), destFile);
            }
        } catch (IOException e) {
            // Only IOException is caught here.
            Timber.w(e, "Error while downloading file at: %s", fileUrl);
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean fileDownloaded) {
        // Guards against a null Boolean before unboxing.
        if (fileDownloaded != null && fileDownloaded) {
            onFileDownloadSuccess();
        } else {
            onFileDownloadError();
        }
    }

    /**
     * The callback may be null, so a download can run with nobody listening.
     */
    private void onFileDownloadSuccess() {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    private void onFileDownloadError() {
        if (callback != null) {
            callback.onError(null);
        }
    }
}
