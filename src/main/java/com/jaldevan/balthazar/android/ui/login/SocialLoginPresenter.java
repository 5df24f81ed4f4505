/*
 * Runs Facebook and Google sign-in for a view and passes the tokens it obtains to the login
 * datasource. The constructor registers a Facebook callback and builds a Google API client bound
 * to the activity. Button clicks first sign out of the matching SDK, then ask the view to launch
 * the login flow. The activity results come back through the dispatch methods, and success or
 * error handlers either show progress and call the datasource or show an error on the view. Every
 * view call is null-checked, since results may arrive when no view is attached.
 */
package com.jaldevan.balthazar.android.ui.login;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.ILoginDatasource;
import com.jaldevan.balthazar.android.core.games.PlayGamesManager;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import timber.log.Timber;

public class SocialLoginPresenter extends BasePresenter<SocialLoginMvp.IView> implements SocialLoginMvp.IPresenter {

    /**
     * Request code exposed for the Google sign-in activity result; this class does not read it.
     */
    public static final int GOOGLE_SIGN_IN_RESULT_CODE = 501;
    private final ILoginDatasource datasource;
    private final CallbackManager fbCallbackManager;
    /**
     * Stays null if initGoogle caught an exception.
     */
    private GoogleApiClient googleApiClient;

    public SocialLoginPresenter(FragmentActivity activity, ILoginDatasource datasource) {

        this.datasource = datasource;

        // Must exist before initFacebook registers the callback against it.
        fbCallbackManager = CallbackManager.Factory.create();
        initFacebook();

        initGoogle(activity);

    }

    @Override
    public void onFacebookLoginButtonClicked() {
        // Clears any previous Facebook session so that the user is prompted afresh.
        logoutFromFacebook();
        view.launchFacebookLogin(Arrays.asList("public_profile", "email"));
    }

    @Override
    public void onGoogleLoginButtonClicked() {
        logoutFromGoogle();
        view.launchGoogleLogin(googleApiClient);
    }

    @Override
    public void dispatchFacebookActivityResult(int requestCode, int resultCode, Intent data) {
        // The Facebook SDK routes the result to the callback registered in initFacebook, which
        // ends in onFacebookLoginSuccess or onFacebookLoginError.
        fbCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void dispatchGoogleActivityResult(Intent data) {
        // The extracted result may be null; handleGoogleSignInResult treats that as a failure.
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        handleGoogleSignInResult(result);
    }

    @Override
    public void logoutFromSocialSdks() {
        logoutFromGoogle();
        logoutFromFacebook();
    }

    // FACEBOOK

    private void initFacebook() {
        // The callback holds the presenter weakly, so the LoginManager singleton does not keep it
        // alive.
        FacebookCallback<LoginResult> facebookCallback = new BalthazarFacebookCallback(this);
        LoginManager.getInstance().registerCallback(fbCallbackManager, facebookCallback);
    }

    private void onFacebookLoginSuccess(LoginResult loginResult) {
        Timber.d("onFacebookLoginSuccess() called with: loginResult = [" + loginResult + "]");
        if (view != null) {
            view.displayLoginProgressBar();
        }
        AccessToken accessToken = loginResult.getAccessToken();
        // Sends the app id and the token; the login outcome is not handled in this class.
        datasource.loginWithFacebook(accessToken.getApplicationId(), accessToken.getToken());
    }

    private void onFacebookLoginError(FacebookException error) {
        Timber.d("onFacebookLoginError() called with: error = [" + error + "]");
        if (view != null) {
            view.displayFacebookLoginError();
        }
    }

    // GOOGLE

    private void initGoogle(FragmentActivity activity) {

        // Any exception while configuring Google sign-in is logged and reported instead of
        // aborting construction.
        try {
            // Configure sign-in to request the user's ID, email address, and basic
            // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
            GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(activity.getString(R.string.default_web_client_id))
                    .requestEmail();

            // The Games scope is requested only when Play Games is available.
            if (PlayGamesManager.isPlayGamesAvailable(activity)) {
                builder.requestScopes(Games.SCOPE_GAMES_LITE);
            }

            GoogleSignInOptions gso = builder.build();

            // Build a GoogleApiClient with access to the Google Sign-In API and the
            // options specified by gso.
            googleApiClient = new GoogleApiClient.Builder(activity)
                    .enableAutoManage(activity, new BalthazarGoogleConnectionFailedListener())
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();

        } catch (Exception e) {
            Timber.d("Could not init google sign-in", e);
            if (view != null) {
                view.displayGoogleLoginError();
            }
        }

    }

    private void handleGoogleSignInResult(GoogleSignInResult result) {

        // Success needs a non-null result, a success status and an account; anything else is an
        // error.
        if (result != null && result.isSuccess() && result.getSignInAccount() != null) {

            GoogleSignInAccount acct = result.getSignInAccount();
            // Available because requestIdToken was set when the options were built.
            String idToken = acct.getIdToken();

            Timber.d("handleGoogleSignInResult: SUCCESS");

            if (view != null) {
                view.displayLoginProgressBar();
            }
            datasource.loginWithGoogle(idToken);

        } else {
            // Status is logged only when there is a result to read it from.
            if (result != null) {
                Timber.d("handleGoogleSignInResult: FAILURE - %s", result.getStatus());
            }

            if (view != null) {
                view.displayGoogleLoginError();
            }
        }
    }

    private void logoutFromFacebook() {
        LoginManager.getInstance().logOut();
    }

    private void logoutFromGoogle() {
        // The client is null when Google sign-in could not be initialized
        if (googleApiClient != null && googleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(googleApiClient);
        }
    }

    /**
     * Connection failures are ignored.
     */
    private static class BalthazarGoogleConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
        @Override
        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

        }
    }

    private static class BalthazarFacebookCallback implements FacebookCallback<LoginResult> {

        private final WeakReference<SocialLoginPresenter> presenterWeak;

        private BalthazarFacebookCallback(SocialLoginPresenter presenter) {
            presenterWeak = new WeakReference<>(presenter);
        }

        @Override
        public void onSuccess(LoginResult loginResult) {
            SocialLoginPresenter presenter = presenterWeak.get();
            if (presenter != null) {
                presenter.onFacebookLoginSuccess(loginResult);
            }
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(FacebookException error) {
            SocialLoginPresenter presenter = presenterWeak.get();
            if (presenter != null) {
                presenter.onFacebookLoginError(error);
            }
        }
    }

}
