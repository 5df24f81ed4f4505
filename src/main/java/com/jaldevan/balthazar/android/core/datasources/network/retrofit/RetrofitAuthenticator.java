/*
 * Responds to OkHttp authentication challenges by renewing the logged-in user's token. It sends
 * the user's refresh token through loginService, stores the new token pair in the session and
 * retries the failed request with the new user token header. Returning null tells OkHttp not to
 * retry, so the original failed response reaches the caller.
 */
package com.jaldevan.balthazar.android.core.datasources.network.retrofit;

import com.jaldevan.balthazar.android.core.datasources.network.entities.user.ApiToken;
import com.jaldevan.balthazar.android.core.model.user.User;
import com.jaldevan.balthazar.android.core.session.UserSessionManager;
import com.jaldevan.balthazar.android.core.utils.TextUtils;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.Call;

class RetrofitAuthenticator implements Authenticator {

    private final RetrofitManager retrofitManager;
    private final UserSessionManager userSessionManager;

    RetrofitAuthenticator(RetrofitManager retrofitManager, UserSessionManager userSessionManager) {
        this.retrofitManager = retrofitManager;
        this.userSessionManager = userSessionManager;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        User loggedUser = userSessionManager.getLoggedUser();
        if (loggedUser != null) {
            String refreshToken = loggedUser.refreshToken();
            if (!TextUtils.isEmpty(refreshToken)) {
                Call<ApiToken> refreshTokenCall = retrofitManager.loginService.refreshToken(refreshToken);
                // Runs synchronously on the thread already handling the failed request.
                retrofit2.Response<ApiToken> refreshTokenResponse = refreshTokenCall.execute();
                if (refreshTokenResponse.isSuccessful()) {
                    ApiToken apiToken = refreshTokenResponse.body();
                    if (apiToken != null) {
                        String newToken = apiToken.token;
                        if (!TextUtils.isEmpty(newToken)) {
                            // Stored before the retry so later requests also use the new token and
                            // refresh token.
                            userSessionManager.updateUserToken(newToken, apiToken.refreshToken);
                            // header() replaces any existing token value and keeps every other
                            // header of the failed request.
                            return response.request().newBuilder()
                                    .header(ApiKeyInterceptor.USER_TOKEN_HEADER, newToken)
                                    .build();
                        }
                    }
                }
            }
        }

        // Reached whenever there is no user or refresh token, the refresh call fails, or no new
        // token comes back.
        return null;
    }
}
