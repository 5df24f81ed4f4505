/*
 * Reads a JSON file from the app's bundle files directory and parses it with Gson. Custom
 * deserializers for ApiSponsor, ApiSponsorForm and ApiUser are registered first. The result then
 * passes through an optional Mapper before it reaches the callback. Any exception while opening or
 * parsing the file sets an Error with code "ERROR_BUNDLE_FILE", which onPostExecute hands to
 * onError; ReadBundleFileCallback recognises exactly that code.
 */
package com.jaldevan.balthazar.android.core.datasources.network.retrofit;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.jaldevan.balthazar.android.core.datasources.network.NetworkCallback;
import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiSponsorForm;
import com.jaldevan.balthazar.android.core.datasources.network.entities.sponsors.ApiSponsor;
import com.jaldevan.balthazar.android.core.datasources.network.entities.user.ApiUser;
import com.jaldevan.balthazar.android.core.datasources.network.retrofit.gson.ApiSponsorDeserializer;
import com.jaldevan.balthazar.android.core.datasources.network.retrofit.gson.ApiSponsorFormDeserializer;
import com.jaldevan.balthazar.android.core.datasources.network.retrofit.gson.ApiUserDeserializer;
import com.jaldevan.balthazar.android.core.datasources.storage.FileContentStorage;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.error.Error;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;

import timber.log.Timber;

/**
 * AsyncTask used to read json from the bundle folder and parse into an object.
 */
public class ReadBundleJsonAsyncTask<A, M> extends AsyncTask<Integer, Void, M> {

    private final Context context;
    private final NetworkCallback<M> networkCallback;
    private final String jsonPath;
    private final Type resultType;
    private final Mapper<A, M> mapper;

    // used for filling with ERROR_BUNDLE_FILE code
    private Error error;

    /**
     * Constructor
     *
     * @param context     app context
     * @param callback    Network callback
     * @param jsonPath    File path
     * @param resultType  result type
     * @param mapper      result mapper
     */
    public ReadBundleJsonAsyncTask(Context context, NetworkCallback<M> callback, String jsonPath, Type resultType, Mapper<A, M> mapper) {
        // Keeps the application context, so the task holds no reference to a screen.
        this.context = context.getApplicationContext();
        networkCallback = callback;
        this.jsonPath = jsonPath;
        this.resultType = resultType;
        this.mapper = mapper;
    }

    @Override
    protected M doInBackground(Integer... mockDelayInSec) {

        // Every ApiSponsor, ApiSponsorForm or ApiUser in the parsed object graph goes through
        // these custom deserializers instead of Gson's reflection.
        GsonBuilder gsonBuilder = new GsonBuilder()
                .registerTypeAdapter(ApiSponsor.class, new ApiSponsorDeserializer())
                .registerTypeAdapter(ApiSponsorForm.class, new ApiSponsorFormDeserializer())
                .registerTypeAdapter(ApiUser.class, new ApiUserDeserializer());
        Gson gson = gsonBuilder.create();

        A result = null;
        FileReader fr = null;
        BufferedReader br = null;
        Log.d("TEST", "Reading bundle json = " + jsonPath);
        try {
            // The path is the bundle directory, then "/", then jsonPath, e.g.
            // "<bundleDir>/sponsors.json".
            fr = new FileReader(FileContentStorage.getBundleFilesDir(context) + "/" + jsonPath);
            br = new BufferedReader(fr);
            result = gson.fromJson(new JsonReader(br), resultType);
        } catch (Exception e) {
            Timber.e("Could not read file from /bundle folder", e);
            error = Error.create("ERROR_BUNDLE_FILE", "Could not read file from /bundle");
        } finally {
            // Each reader is closed on its own; a failed close is only logged and does not change
            // the result or the error.
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    Timber.e("Could not close stream");
                }
            }

            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    Timber.e("Could not close stream");
                }
            }
        }

        // Once an error is set, the task returns null so that onPostExecute reports the error
        // instead of a value.
        if (error != null) {
            return null;
        }

        // Without a mapper the parsed value is cast to M unchecked, so A and M must then be the
        // same type.
        return mapper != null ? mapper.map(result) : (M) result;
    }

    @Override
    protected void onPostExecute(M object) {
        // A null result can also come without an error, for example when the mapper returns null;
        // the callback then gets onError(null).
        if (object == null) {
            networkCallback.onError(error);
        } else {
            networkCallback.onSuccess(object);
        }

    }

}
