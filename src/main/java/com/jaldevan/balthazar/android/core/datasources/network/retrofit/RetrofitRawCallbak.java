/*
 * Adapts Retrofit responses to the app's NetworkCallback. Each response first pushes the member
 * points, earned points and level headers into the UserSessionManager, whatever its status. A
 * successful response goes to the callback along with its X-Json-MD5 header: a synchronization
 * callback receives the header directly, and for other callbacks it is stored per DataCallType. A
 * 304 signals unchanged content. Other statuses are logged, converted to ApiError through the
 * Retrofit instance's converter, mapped to a domain Error and reported, and a 401 also broadcasts
 * a token-expired event. Transport failures report a null error.
 */
package com.jaldevan.balthazar.android.core.datasources.network.retrofit;

import com.jaldevan.balthazar.android.core.datasources.events.TokenExpiredErrorEvent;
import com.jaldevan.balthazar.android.core.datasources.network.DataNetworkCallback;
import com.jaldevan.balthazar.android.core.datasources.network.NetworkCallback;
import com.jaldevan.balthazar.android.core.datasources.network.SynchronizationDataNetworkCallback;
import com.jaldevan.balthazar.android.core.datasources.network.entities.errors.ApiError;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiErrorMapper;
import com.jaldevan.balthazar.android.core.session.UserSessionManager;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

import timber.log.Timber;

/**
 * Network callback for raw response from network api
 */
class RetrofitRawCallbak<A> implements Callback<A> {

    /**
     * Supplies the converter that turns non-2xx bodies into ApiError.
     */
    private final Retrofit retrofit;
    private final UserSessionManager userSessionManager;
    /**
     * May be null, in which case the MD5 of successful non-synchronization responses is not
     * stored.
     */
    private final RetrofitMd5Storage md5Storage;
    /**
     * May be null; every callback call is guarded, so the session header updates still happen
     * without one.
     */
    private final NetworkCallback<A> callback;
    /**
     * Key under which the MD5 is stored, also passed to synchronization callbacks; a null value
     * skips storage.
     */
    private final DataCallType dataCallType;

    RetrofitRawCallbak(Retrofit retrofit, UserSessionManager userSessionManager, RetrofitMd5Storage md5Storage, DataCallType dataCallType, NetworkCallback<A> callback) {
        this.retrofit = retrofit;
        this.userSessionManager = userSessionManager;
        this.md5Storage = md5Storage;
        this.dataCallType = dataCallType;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<A> call, Response<A> response) {
        A body = response.body();
        Headers responseHeaders = response.headers();

        // Headers are read before the status is checked, so session points and level are updated
        // on error responses too.
        final String newUserPoints = responseHeaders.get("X-Member-Points");
        String newUserLevelId = responseHeaders.get("X-Member-Level");
        String earnedPoints = responseHeaders.get("x-member-earned-points");

        if (newUserPoints != null) {
            try {
                // For example, a header "150" passes 150; a non-numeric value is logged and
                // skipped without stopping the rest of the handling.
                userSessionManager.updateUserPoints(Integer.parseInt(newUserPoints));
            } catch (NumberFormatException e) {
                Timber.d("Impossible to parse the returned points");
            }
        }
        if (earnedPoints != null) {
            try {
                // Parsed in its own try block, so one malformed header does not block the other.
                userSessionManager.addEarnedPoints(Integer.parseInt(earnedPoints));
            } catch (NumberFormatException e) {
                Timber.d("Impossible to parse the returned points");
            }
        }

        if (newUserLevelId != null) {
            userSessionManager.updateUserCurrentLevel(newUserLevelId);
        }

        // Retrofit counts only 2xx codes as successful, so a 304 falls into the else branch below.
        if (response.isSuccessful()) {
            if (callback != null) {
                final String jsonMd5 = responseHeaders.get("X-Json-MD5");
                // Synchronization callbacks receive the MD5 and call type themselves, and nothing
                // is written to md5Storage here. Other callbacks get only the body, and the MD5 is
                // stored after onSuccess returns.
                if (callback instanceof SynchronizationDataNetworkCallback) {
                    ((SynchronizationDataNetworkCallback<A>) callback).onSuccess(body, jsonMd5, dataCallType);
                } else {
                    callback.onSuccess(body);
                    if (md5Storage != null && dataCallType != null) {
                        md5Storage.storeJsonMd5(dataCallType, jsonMd5);
                    }
                }
            }

        } else {
            int responseCode = response.code();
            // code 304 "contentNotModified"
            if (responseCode == 304) {
                // Only DataNetworkCallback implementations hear about a 304; other callbacks
                // receive neither success nor error.
                if (callback != null && callback instanceof DataNetworkCallback) {
                    ((DataNetworkCallback) callback).onContentNotModified();
                }
            } else {

                ResponseBody errorBody = response.errorBody();

                String errorBodyString = "";
                try {
                    // request(Long.MAX_VALUE) buffers the whole body, and reading from a clone
                    // leaves those bytes in place so the converter below can still read errorBody.
                    // An IOException leaves the logged text empty.
                    BufferedSource source = errorBody.source();
                    source.request(Long.MAX_VALUE);
                    Buffer buffer = source.buffer();
                    errorBodyString = buffer.clone().readString(Charset.forName("UTF-8"));
                } catch (IOException e) {
                    // Nothing to do
                }

                Timber.d("Request to %s failed with code %d and body:\n%s", call.request().url(), responseCode, errorBodyString);

                // Takes the ApiError converter registered on this Retrofit instance, with no
                // annotations.
                Converter<ResponseBody, ApiError> converter =
                        retrofit.responseBodyConverter(ApiError.class, new Annotation[0]);

                // Stays null when the body cannot be converted or mapped; the callback then
                // receives null, as it does for transport failures.
                com.jaldevan.balthazar.android.core.model.error.Error error = null;
                try {
                    ApiError apiError = converter.convert(errorBody);
                    ApiErrorMapper apiErrorMapper = new ApiErrorMapper();
                    error = apiErrorMapper.map(apiError);
                } catch (IOException | RuntimeException e) {
                    Timber.d(e, "Impossible to parse error body");
                }

                if (callback != null) {
                    callback.onError(error);
                }

                // The callback has already received the error by this point; the event goes to any
                // subscriber on the default EventBus.
                if (responseCode == 401) {
                    // Token seems expired, send an event on the event bus !
                    TokenExpiredErrorEvent errorEvent = new TokenExpiredErrorEvent();
                    EventBus.getDefault().post(errorEvent);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<A> call, Throwable t) {
        // Reached when Retrofit got no HTTP response, such as a network failure or another
        // exception during the call; null tells the callback the cause is unknown.
        Timber.d(t, "Request failed : %s", call.request().url());
        // Unknown error
        if (callback != null) {
            callback.onError(null);
        }
    }
}
