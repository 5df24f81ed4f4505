/*
 * Reads a JSON file from the app's assets under "jsonMocks/" and parses it with Gson into the
 * requested type on a background thread. It can then sleep for a given number of seconds before
 * the result reaches the callback on the main thread. A null result goes to onError(null);
 * anything else goes to onSuccess.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mocks;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;
import com.jaldevan.balthazar.android.core.datasources.network.NetworkCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import timber.log.Timber;

/**
 * AsyncTask used to read json from assets and parse into an object.
 */
class ReadJsonRawAsyncTask<A> extends AsyncTask<Integer, Void, A> {

    private final Context context;
    private final NetworkCallback<A> mockCallback;
    private final String jsonPath;
    private final Type resultType;

    public ReadJsonRawAsyncTask(Context context, NetworkCallback<A> callback, String jsonPath, Type resultType) {
        // Keeps the application context rather than the one passed in, so a task that outlives a
        // screen holds no reference to that screen.
        this.context = context.getApplicationContext();
        mockCallback = callback;
        this.jsonPath = jsonPath;
        this.resultType = resultType;
    }

    @Override
    protected A doInBackground(Integer... mockDelayInSec) {
        Gson gson = new Gson();
        String filePath = "jsonMocks/" + jsonPath;
        A result = null;
        try (InputStream in = context.getAssets().open(filePath);
             JsonReader reader = new JsonReader(new InputStreamReader(in, "UTF-8"))) {
            result = gson.fromJson(reader,
                    resultType);
        } catch (IOException | JsonParseException e) {
            // Read and parse failures are only logged; result stays null, which onPostExecute
            // turns into onError(null).
            Timber.d(e, "read json from assets failed; filePath: %s; retrieved class : %s", filePath, resultType.toString());
        }

        //  Simulate delay
        if (mockDelayInSec != null && mockDelayInSec.length > 0) {
            try {
                // Only the first argument counts, e.g. execute(2) sleeps 2000 ms; the delay also
                // runs when parsing failed.
                Thread.sleep(mockDelayInSec[0] * 1000);
            } catch (InterruptedException e) {
                Timber.e(e, e.getMessage());
            }
        }

        return result;
    }

    @Override
    protected void onPostExecute(A object) {
        // Null covers both a failed read and a file whose content parses to null, and neither case
        // carries an Error.
        if (object == null) {
            mockCallback.onError(null);
        } else {
            mockCallback.onSuccess(object);
        }

    }

}
