/*
 * Adds headers to every outgoing OkHttp request: a Basic Authorization header, "Accept:
 * application/json" and, when a user is logged in, that user's token header. It also gives some
 * paths a shorter read timeout. Requests whose URL starts with the bundle-mode base URL pass
 * through unchanged. The tokens and the base URL can be replaced through setters, and each
 * intercepted request reads their current values.
 */
package com.jaldevan.balthazar.android.core.datasources.network.retrofit;

import com.jaldevan.balthazar.android.core.model.user.User;
import com.jaldevan.balthazar.android.core.session.UserSessionManager;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.utils.MultiAppUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ApiKeyInterceptor implements Interceptor {

    /**
     * Read timeout, in seconds, for requests matched by shouldRequestWithShortTimeout.
     */
    private static final int SHORT_TIMEOUT_SECONDS = 5;

    // Specific methods requiring a short timeout (ex: media)
    private static final List<String> METHODS_WITH_SHORT_TIMEOUTS = Arrays.asList("sponsorinfos", "media");

    // Specific methods do not required user token header
    private static final List<String> METHODS_WITHOUT_ADAM_MEMBER_TOKENS = Arrays.asList("appconfigurations");

    // User token header name
    public static final String USER_TOKEN_HEADER = "AdamMemberToken";

    private final UserSessionManager userSessionManager;

    /**
     * Fallback Basic token, used when the current app token is empty or when MultiAppUtils forces
     * the original token for a URL.
     */
    private String originalBasicAuthToken;
    private String currentAppBasicAuthToken;
    private String bundleModeBaseUrl;


    ApiKeyInterceptor(UserSessionManager userSessionManager, String adamApiKey, String appBasicAuthToken) {
        this.userSessionManager = userSessionManager;
        this.originalBasicAuthToken = adamApiKey;
        this.currentAppBasicAuthToken = appBasicAuthToken;
        this.bundleModeBaseUrl = bundleModeBaseUrl;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        // bundle mode
        if (bundleModeBaseUrl != null && originalRequest.url().toString().startsWith(bundleModeBaseUrl)) {
            // Returning here skips every header and the timeout change, so bundle-mode requests
            // carry no credentials.
            return chain.proceed(originalRequest);
        }

        String basicAuthToken = null;

        // Chooses which Basic token to send; the URL decides whether the original token must be
        // used.
        if (MultiAppUtils.shouldForceRequestWithOriginalToken(originalRequest.url())) {
            basicAuthToken = originalBasicAuthToken;
        } else {
            basicAuthToken = currentAppBasicAuthToken;
        }

        // Fallback, e.g. current app token "" with original "abc" gives "Authorization: Basic
        // abc".
        if (TextUtils.isEmpty(basicAuthToken)) {
            basicAuthToken = originalBasicAuthToken;
        }

        // Request to add header
        Request.Builder requestBuilder = originalRequest.newBuilder()
                // Basic auth header
                .header("Authorization", "Basic " + basicAuthToken)
                .header("Accept", "application/json")
                .method(originalRequest.method(), originalRequest.body());

        // User token
        User loggedUser = userSessionManager.getLoggedUser();
        // The token header is added only for a logged-in user with a non-empty token, and not for
        // paths in METHODS_WITHOUT_ADAM_MEMBER_TOKENS.
        if (loggedUser != null && !TextUtils.isEmpty(loggedUser.token()) && !isRequestWithoutAdamMemberToken(originalRequest.url())) {
            requestBuilder.header(USER_TOKEN_HEADER, loggedUser.token());
        }

        Request request = requestBuilder.build();
        Chain requestChain = chain;
        if (shouldRequestWithShortTimeout(originalRequest.url())) {
            // withReadTimeout returns a chain configured for this request only; other requests
            // keep the client's timeout.
            requestChain = chain.withReadTimeout(SHORT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        }
        return requestChain.proceed(request);
    }

    /**
     * Takes effect from the next intercepted request; a null or empty value makes requests fall
     * back to the original token.
     */
    public void setCurrentAppBasicAuthToken(String basicAuthToken) {
        currentAppBasicAuthToken = basicAuthToken;
    }

    /**
     * A null value turns off the bundle-mode pass-through.
     */
    public void setBundleModeBaseUrl(String baseUrl) {
        this.bundleModeBaseUrl = baseUrl;
    }

    public void setOriginalBasicAuthToken(String basicAuthToken) {
        originalBasicAuthToken = basicAuthToken;
    }

    /**
     * Matches when the first path segment is listed and at least one segment follows it, e.g.
     * "/media/42" matches but "/media" does not; the comparison is case-sensitive.
     */
    private boolean shouldRequestWithShortTimeout(HttpUrl url) {
        return url != null
                && url.pathSegments() != null
                && !url.pathSegments().isEmpty()
                && METHODS_WITH_SHORT_TIMEOUTS.contains(url.pathSegments().get(0))
                && url.pathSegments().size() > 1;
    }

    /**
     * Same rule as the timeout check: "/appconfigurations/x" goes without the user token, while
     * "/appconfigurations" alone still gets it.
     */
    private boolean isRequestWithoutAdamMemberToken(HttpUrl url) {
        return url != null
                && url.pathSegments() != null
                && !url.pathSegments().isEmpty()
                && METHODS_WITHOUT_ADAM_MEMBER_TOKENS.contains(url.pathSegments().get(0))
                && url.pathSegments().size() > 1;
    }

}
