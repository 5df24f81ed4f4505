/*
 * Checks Google and Facebook sign-in by calling the sign-in fragment's onActivityResult directly
 * with a prepared successful result. It then waits for the main screen and checks that the backend
 * saw a GET to the provider's own auth route. The login field is set by signinScreen and read by
 * assertMainScreenOpensFor, so the screen must be built before the helper runs.
 */
package com.jaldevan.balthazar.android.ui.login.signin;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.FacebookLoginResults;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.login.LoginActivity;
import com.jaldevan.balthazar.android.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Facebook and Google sign-in: the services are not rebuilt, so each test hands the sign-in
 * screen the token the service would give, and the app signs in against the backend replacement.
 */
public class SocialSigninTest extends AppTestCase {

    /**
     * Set by signinScreen and read by assertMainScreenOpensFor.
     */
    private LoginActivity login;

    private Fragment signinScreen() {
        login = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.getSigninStartingIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Returns whichever fragment sits in the login container, and the tests deliver their
        // results to it.
        return login.getSupportFragmentManager().findFragmentById(R.id.login_fragment_container);
    }

    private void assertMainScreenOpensFor(String route) throws Exception {
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The route may appear anywhere in a GET request line, for example "auth/google-id-token".
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET") && r.contains(route)));
    }

    @Test
    public void googleTokenSignsTheUserIn() throws Exception {
        Fragment signin = signinScreen();
        // The expiry is passed in seconds as Long.MAX_VALUE / 1000, so multiplying it back by 1000
        // for milliseconds cannot overflow and the token never reads as expired.
        GoogleSignInAccount account = GoogleSignInAccount.create("google-id-alice", "google-token-alice", "alice@example.com",
                "Alice", null, Long.MAX_VALUE / 1000, "alice", Collections.emptySet());
        // The result arrives with request code 501 and RESULT_OK, and its extras carry the account
        // and a success status.
        signin.onActivityResult(501, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        assertMainScreenOpensFor("auth/google-id-token");
    }

    @Test
    public void facebookTokenSignsTheUserIn() throws Exception {
        Fragment signin = signinScreen();
        // The request code comes from the SDK's Login offset, so the result takes the SDK's login
        // callback path. The token is built for the app's configured Facebook app id.
        signin.onActivityResult(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), Activity.RESULT_OK,
                FacebookLoginResults.tokenResult(login.getString(R.string.facebook_app_id), "fb-alice", "facebook-token-alice"));
        assertMainScreenOpensFor("auth/facebook-strategy-token");
    }
}
