/*
 * Turns Retrofit responses into NetworkCallback calls. For every response, member points, earned
 * points and level headers first update the session, whatever the status. A success then maps the
 * body and passes it on with the X-Json-MD5 header. A 304 reports that content is unchanged. Any
 * other error is parsed into an Error, and a 401 also posts TokenExpiredErrorEvent. A transport
 * failure becomes a NETWORK_ERROR or a null error.
 */
package com.jaldevan.balthazar.android.core.datasources.network.retrofit;

import com.jaldevan.balthazar.android.core.datasources.events.TokenExpiredErrorEvent;
import com.jaldevan.balthazar.android.core.datasources.network.DataNetworkCallback;
import com.jaldevan.balthazar.android.core.datasources.network.NetworkCallback;
import com.jaldevan.balthazar.android.core.datasources.network.SynchronizationDataNetworkCallback;
import com.jaldevan.balthazar.android.core.datasources.network.entities.errors.ApiError;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiErrorMapper;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.error.Error;
import com.jaldevan.balthazar.android.core.session.UserSessionManager;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.HttpURLConnection;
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

class RetrofitCallbak<A, M> implements Callback<A> {

    private final Retrofit retrofit;
    private final UserSessionManager userSessionManager;
    private final RetrofitMd5Storage md5Storage;
    private final DataCallType dataCallType;
    private final NetworkCallback<M> callback;
    private final Mapper<A, M> mapper;

    RetrofitCallbak(Retrofit retrofit, UserSessionManager userSessionManager, RetrofitMd5Storage md5Storage, DataCallType dataCallType, NetworkCallback<M> callback, Mapper<A, M> mapper) {
        this.retrofit = retrofit;
        this.userSessionManager = userSessionManager;
        this.md5Storage = md5Storage;
        this.dataCallType = dataCallType;
        this.callback = callback;
        this.mapper = mapper;
    }

    @Override
    public void onResponse(Call<A> call, Response<A> response) {
        // Null for non-2xx responses, where the content comes from errorBody instead.
        A body = response.body();

        Headers responseHeaders = response.headers();

        // X-Member-Points header
        String newUserPoints = responseHeaders.get("X-Member-Points");
        // X-Member-Level header
        String newUserLevelId = responseHeaders.get("X-Member-Level");
        // X-Member-Earned-Points header
        String earnedPoints = responseHeaders.get("x-member-earned-points");

        // Update user points, earned points and level if available
        if (newUserPoints != null) {
            try {
                // A value that is not an integer is skipped and the stored points stay as they
                // were.
                userSessionManager.updateUserPoints(Integer.parseInt(newUserPoints));
            } catch (NumberFormatException e) {
                Timber.d("Impossible to parse the returned points");
            }
        }

        if (earnedPoints != null) {
            try {
                // Earned points are added to the session rather than replacing a value.
                userSessionManager.addEarnedPoints(Integer.parseInt(earnedPoints));
            } catch (NumberFormatException e) {
                Timber.d("Impossible to parse the returned points");
            }
        }

        if (newUserLevelId != null) {
            userSessionManager.updateUserCurrentLevel(newUserLevelId);
        }

        if (response.isSuccessful()) {
            if (callback != null) {
                M result = null;
                try {
                    // With no mapper the result is null even when a body arrived; a mapping
                    // exception also leaves null, and onSuccess is still called.
                    result = mapper != null ? mapper.map(body) : null;
                } catch (Exception e) {
                    Timber.w(e, "Error mapping object");
                }

                String jsonMd5 = responseHeaders.get("X-Json-MD5");

                // Synchronization callbacks get the MD5 and call type and handle them themselves;
                // for other callbacks the MD5 is stored here after onSuccess, and only when
                // md5Storage and dataCallType are set.
                if (callback instanceof SynchronizationDataNetworkCallback) {
                    ((SynchronizationDataNetworkCallback<M>) callback).onSuccess(result, jsonMd5, dataCallType);
                } else {
                    callback.onSuccess(result);
                    if (md5Storage != null && dataCallType != null) {
                        md5Storage.storeJsonMd5(dataCallType, jsonMd5);
                    }
                }
            }
        } else {
            int responseCode = response.code();

            // A 304 reaches only DataNetworkCallback instances; any other callback gets no call at
            // all.
            if (responseCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                //  Content not modified
                if (callback != null && callback instanceof DataNetworkCallback) {
                    ((DataNetworkCallback<M>) callback).onContentNotModified();
                }
            } else {
                // The error body is read for logging from a clone of the buffer, so its bytes stay
                // unconsumed for the converter below.
                String errorBodyString = "";
                ResponseBody errorBody = response.errorBody();
                try {
                    BufferedSource source = errorBody.source();
                    // Asks for the whole body, up to Long.MAX_VALUE bytes, to be loaded into the
                    // buffer.
                    source.request(Long.MAX_VALUE);
                    Buffer buffer = source.buffer();
                    errorBodyString = buffer.clone().readString(Charset.forName("UTF-8"));
                } catch (IOException ignored) {
                }

                Timber.d("Request to %s failed with code %d and body:\n%s", call.request().url(), responseCode, errorBodyString);

                // Uses the converters configured on this Retrofit instance to parse the body as
                // ApiError.
                Converter<ResponseBody, ApiError> errorConverter = retrofit.responseBodyConverter(ApiError.class, new Annotation[0]);
                Error error = null;
                try {
                    ApiError apiError = errorConverter.convert(errorBody);
                    error = new ApiErrorMapper().map(apiError);
                } catch (IOException | RuntimeException e) {
                    Timber.d(e, "Impossible to parse error body");
                }

                if (callback != null) {
                    callback.onError(error);
                }

                // The event is posted after the callback has already received the error.
                if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    EventBus.getDefault().post(new TokenExpiredErrorEvent());
                }
            }
        }
    }

    @Override
    public void onFailure(Call<A> call, Throwable t) {
        Timber.d(t, "Request failed : %s", call.request().url());
        if (callback != null) {
            // IOException covers connection and timeout failures; any other throwable gives a null
            // error.
            if (t instanceof IOException) {
                callback.onError(Error.create("NETWORK_ERROR", "No internet connection !"));
            } else {
                callback.onError(null);
            }
        }
    }
}
