package com.facebook.login;

import android.content.Intent;

import com.facebook.AccessToken;

import java.util.Collections;
import java.util.HashSet;

/**
 * Test side of the Facebook login service, which is not rebuilt: the result intent its login
 * activity would hand back, carrying an access token. It sits in the SDK's package because the
 * result's factory is package-private there.
 */
public final class FacebookLoginResults {

    private FacebookLoginResults() {
    }

    public static Intent tokenResult(String applicationId, String userId, String token) {
        HashSet<String> permissions = new HashSet<>(java.util.Arrays.asList("public_profile", "email"));
        LoginClient.Request request = new LoginClient.Request(LoginBehavior.NATIVE_WITH_FALLBACK, permissions,
                DefaultAudience.FRIENDS, applicationId, "auth-id");
        AccessToken accessToken = new AccessToken(token, applicationId, userId, permissions,
                Collections.<String>emptySet(), null, null, null);
        return new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, accessToken));
    }
}
