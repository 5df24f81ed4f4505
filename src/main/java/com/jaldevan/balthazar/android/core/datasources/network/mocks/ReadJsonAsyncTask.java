/*
 * Loads one JSON asset off the main thread, parses it with Gson into the given type, maps it to a
 * model, and reports the model or an error to a callback on the main thread. The Integer passed to
 * execute is a delay in seconds, applied after parsing.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mocks;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;
import com.jaldevan.balthazar.android.core.datasources.network.NetworkCallback;
import com.jaldevan.balthazar.android.core.datasources.network.entities.sponsors.ApiSponsor;
import com.jaldevan.balthazar.android.core.datasources.network.retrofit.gson.ApiSponsorDeserializer;
import com.jaldevan.balthazar.android.core.mappers.Mapper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import timber.log.Timber;

public class ReadJsonAsyncTask<A, M> extends AsyncTask<Integer, Void, M> {

    private final Context context;
    /*
        To define the dynamic content to map from json
     */
    private final Type resultType;
    /*
        To define the dynamic mapper to use
     */
    private final Mapper<A, M> mapper;
    /*
        The json path to read
     */
    private final String jsonPath;
    /*
        The mock callback to render data
     */
    private final NetworkCallback<M> mockCallback;

    public ReadJsonAsyncTask(Context context, final NetworkCallback<M> networkCallback, final String jsonPath, final Type resultType, final Mapper<A, M> mapper) {
        // Only the application context is kept, so an Activity passed in is not held by the task.
        this.context = context.getApplicationContext();
        this.mockCallback = networkCallback;
        this.jsonPath = jsonPath;
        this.resultType = resultType;
        this.mapper = mapper;
    }

    @Override
    protected M doInBackground(Integer... value) {
        // ApiSponsor needs its own deserializer wherever it appears, including inside lists.
        final Gson gson = new GsonBuilder()
                .registerTypeAdapter(ApiSponsor.class, new ApiSponsorDeserializer())
                .create();
        final String filePath = "jsonMocks/" + jsonPath;
        A parsedClass = null;
        // try-with-resources closes the reader and the asset stream. A missing file or bad JSON is
        // only logged, and parsedClass stays null.
        try (JsonReader reader = new JsonReader(new InputStreamReader(context.getAssets().open(filePath), "UTF-8"))) {
            parsedClass = gson.fromJson(reader, resultType);
        } catch (IOException | JsonParseException e) {
            Timber.d(e, "read json from assets failed; filePath: %s; retrieved class : %s", filePath, resultType.toString());
        }
        if (value != null && value.length > 0) {
            try {
                // execute(2) sleeps 2 × 1000 ms; with no argument there is no delay.
                Thread.sleep(value[0] * 1000);
            } catch (InterruptedException e) {
                Timber.e(e, e.getMessage());
            }
        }

        M resultModel = null;
        if (mapper != null) {
            // A null parse result is still passed to the mapper.
            resultModel = mapper.map(parsedClass);
        }
        return resultModel;
    }

    @Override
    protected void onPostExecute(M result) {
        // A null model is reported as onError with no cause.
        if (result == null) {
            mockCallback.onError(null);
        } else {
            mockCallback.onSuccess(result);
        }
    }
}
