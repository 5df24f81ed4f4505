/*
 * Reads a JSON array from a file in the app's bundle directory on a background thread, parses it
 * with LoganSquare into a list of A, optionally maps it to M, and reports the outcome to a
 * NetworkCallback on the main thread. doInBackground records any read or parse failure in the
 * error field, and onPostExecute reads it later to choose between onError and onSuccess.
 */
package com.jaldevan.balthazar.android.core.datasources.network.retrofit.services;

import android.content.Context;
import android.os.AsyncTask;

import com.bluelinelabs.logansquare.LoganSquare;
import com.jaldevan.balthazar.android.core.datasources.network.NetworkCallback;
import com.jaldevan.balthazar.android.core.datasources.storage.FileContentStorage;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.error.Error;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import timber.log.Timber;

public class ReadFasterBundleJsonAsyncTask<A, M> extends AsyncTask<Integer, Void, M> {

    private final Context context;
    private final NetworkCallback<M> networkCallback;
    private final String jsonPath;
    private final Mapper<List<A>, M> mapper;
    /**
     * Kept as a raw Class, so the parsed list is only unchecked-typed as List<A>.
     */
    private final Class jsonObjectClass;

    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
     * background work finishes.
     */
    private Error error;

    public ReadFasterBundleJsonAsyncTask(Context context, NetworkCallback<M> networkCallback, String jsonPath, Mapper<List<A>, M> mapper, Class<A> jsonObjectClass) {
        // Keeps the application context so a running task does not hold on to a shorter-lived
        // caller context.
        this.context = context.getApplicationContext();
        this.networkCallback = networkCallback;
        this.jsonPath = jsonPath;
        this.mapper = mapper;
        this.jsonObjectClass = jsonObjectClass;
    }

    @Override
    protected M doInBackground(Integer... params) {
        List<A> response = null;

        Timber.i("Reading bundle json = " + jsonPath);
        InputStream bundleStream = null;
        try {
            // The file path is the bundle directory plus "/" plus jsonPath, so "posts.json" opens
            // "<bundleDir>/posts.json".
            bundleStream = new BufferedInputStream(new FileInputStream(FileContentStorage.getBundleFilesDir(context) + "/" + jsonPath));
            response = LoganSquare.parseList(bundleStream, jsonObjectClass);
        } catch (Exception e) {
            Timber.e("Could not read file from /bundle folder", e);
            error = Error.create("ERROR_BUNDLE_FILE", "Could not read file from /bundle");
        }finally {
            try{
                if (bundleStream != null) {
                    bundleStream.close();
                }
            }catch (IOException e) {
                Timber.e("Could not close stream");
            }
        }

        M result = null;
        if (error == null) {
            // Without a mapper the parsed list is cast unchecked to M, which holds only when M is
            // List<A>.
            result = mapper != null ? mapper.map(response) : (M) response;
            Timber.i("Done reading bundle json = " + jsonPath + " : " + (response != null ? response.size() : "?"));
        }
        return result;
    }

    @Override
    protected void onPostExecute(M apiObjects) {
        // A null result is treated as failure, so if the mapper returns null while no error was
        // recorded, onError receives null.
        if (apiObjects == null) {
            networkCallback.onError(error);
        } else {
            networkCallback.onSuccess(apiObjects);
        }
    }

}
