/*
 * Startup screen that sets up app-wide services and then routes the user. onCreate installs a
 * crash-logging default exception handler. When the signed-in Google account lacks the Games lite
 * scope, it logs the user out and revokes the app's access. It also starts Crashlytics and local
 * notifications and records analytics for notification opens. These steps, with the theme and
 * status bar, run before super.onCreate. After it, the app is registered and AppsFlyer is asked
 * for deferred deep link data. The session then decides between the home screen, the profiling
 * flow, the welcome screen, or the welcome video fragment hosted here.
 */
package com.jaldevan.balthazar.android.ui.splashscreen;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.appsflyer.AppsFlyerLib;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.games.PlayGamesManager;
import com.jaldevan.balthazar.android.core.localNotifications.LocalNotificationsService;
import com.jaldevan.balthazar.android.core.session.UserSessionManager;
import com.jaldevan.balthazar.android.ui.core.baseActivity.BaseMvpActivity;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;
import com.jaldevan.balthazar.android.ui.login.LoginActivity;
import com.jaldevan.balthazar.android.ui.login.welcome.WelcomeActivity;
import com.jaldevan.balthazar.android.ui.login.welcome.WelcomeVideoActivity;
import com.jaldevan.balthazar.android.ui.login.welcome.WelcomeVideoFragment;
import com.jaldevan.balthazar.android.ui.main.MainActivity;

import io.fabric.sdk.android.Fabric;

import timber.log.Timber;

public class SplashScreenActivity extends BaseMvpActivity {

    // Read once, so a handler set by a later splash hands on to the same one, not to the last.
    private static final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * Reports false to the base activity; the splash itself decides between the signed-in and
     * signed-out routes further down.
     */
    @Override
    protected boolean isConnectedActivity() {
        return false;
    }

    /**
     * No presenter: all startup work is done directly in onCreate and the helpers below.
     */
    @Override
    protected Mvp.IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Set before super.onCreate and before any layout is inflated, so the window and the
        // welcome layout both use this theme.
        setTheme(R.style.AppTheme);

        // Replaces the process-wide default handler each time a splash is created. The new handler
        // logs a startup error and forwards the same thread and throwable to the handler captured
        // at class load, and does nothing more when there was none.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                Timber.e("Unexpected error at startup ! ");
                if (previousHandler != null) {
                    previousHandler.uncaughtException(thread, e);
                }
            }
        });

        // Check if we have GAMES scope on google account
        try {

            GoogleSignInAccount googleSignInAccount;
            // Acts only when Play Games is available and an account is already signed in without
            // the Games lite scope. The assignment inside the condition runs only after the first
            // test passes, and a null account stops the chain before hasPermissions.
            if (PlayGamesManager.isPlayGamesAvailable(this)
                    && (googleSignInAccount = GoogleSignIn.getLastSignedInAccount(this)) != null
                    && !GoogleSignIn.hasPermissions(googleSignInAccount, Games.SCOPE_GAMES_LITE)) {

                Timber.w("No GAMES scope, must sign out from Google account ");

                // Logout from session
                UserSessionManager userSessionManager = DatasourceFactory.getUserSessionManager(getApplicationContext());
                // Runs before the isLoggedIn check further down in onCreate, so routing reads the
                // session after this logout.
                userSessionManager.logout();
                Timber.w("Logged out user from session ");

                // Standard Google sign-in options with ID token and email, used only to build a
                // client that can revoke access.
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(getString(R.string.default_web_client_id))
                        .requestEmail()
                        .build();
                // Build a GoogleApiClient with the options specified by gso.
                final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this)
                        .enableAutoManage(this, new GoogleApiClient.OnConnectionFailedListener() {
                            // Connection failures are ignored, so the revoke is simply skipped
                            // when the client cannot connect.
                            @Override
                            public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                            }
                        })
                        .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                        .build();
                // enableAutoManage ties the client to this activity and connects it. Revocation
                // waits for onConnected because it needs a connected client, so it happens after
                // onCreate has moved on.
                googleApiClient.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(@Nullable Bundle bundle) {
                        // The revoke result is not awaited; the log line only marks that the
                        // request was sent.
                        Auth.GoogleSignInApi.revokeAccess(googleApiClient);
                        Timber.w("Revoking app access for current Google Account ");
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                    }
                });
            }

        } catch (Exception e) {
            // Any failure in the account check is logged and swallowed, so startup still
            // continues.
            Timber.w("Error checking google account scopes ", e);
        }

        // Init Crashlytics
        Fabric.with(getApplicationContext(), new Crashlytics());

        // Init local notifications service
        try {
            // A failure here is only logged, and startup continues.
            new LocalNotificationsService(getApplicationContext()).manageLocalNotifications(true);
        } catch (Exception e) {
            Timber.e("Impossible to find local notification");
        }

        // Status bar color
        if (Build.VERSION.SDK_INT >= 21) {
            // setStatusBarColor exists only from API 21, so older devices keep the theme's status
            // bar color.
            getWindow().setStatusBarColor(Color.parseColor("#ee9067"));
        }

        // Check if app has been opened from a Batch push notification or a local notification
        checkComingFromBatchPushNotification(getIntent());

        // Comes after the theme, crash handler and window setup above, so they are in place when
        // the base activity initialises.
        super.onCreate(savedInstanceState);

        // Register application
        DatasourceFactory.loginDatasource(this).registerApplication(false);

        // Deferred Deep Link
        AppsFlyerLib.getInstance().sendDeepLinkData(this);

        // A logged-in user with profiling submitted goes home, and one without goes to profiling.
        // In both cases the splash finishes, so Back does not return to it.
        UserSessionManager userSessionManager = DatasourceFactory.getUserSessionManager(getApplicationContext());
        if (userSessionManager.isLoggedIn()) {
            if (userSessionManager.isProfilingSubmitted()) {
                Intent startingIntent = MainActivity.getHomeStartingIntent(getApplicationContext());
                startActivity(startingIntent);
                finish();
            } else {
                Intent startingIntent = LoginActivity.getProfilingStartingIntent(getApplicationContext());
                startActivity(startingIntent);
                finish();
            }
        } else {
            // Signed-out route. When the welcome video is not shown for this app, WelcomeActivity
            // is started and this activity is not finished here. Otherwise the splash inflates a
            // single-fragment layout and hosts the video fragment itself.
            final boolean isVideoDisplayed = WelcomeVideoActivity.isVideoDisplayedForThisApp(this);
            if (!isVideoDisplayed) {
                WelcomeActivity.start(this);
            } else {
                setContentView(R.layout.activity_single_fragment_no_toolbar);
                // After a configuration change the restored fragment is already there.
                if (savedInstanceState == null) {
                    initWelcomeFragment();
                }
            }
        }
    }

    /**
     * Adds the welcome video fragment to fragment_container. commitAllowingStateLoss lets the
     * commit go through even after the activity state was saved, but then the fragment is not part
     * of that saved state.
     */
    private void initWelcomeFragment() {
        WelcomeVideoFragment fragment = new WelcomeVideoFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    /**
     * Tracks a push open when the intent has the push title extra, else a local-notification open
     * when it has the local title extra. The push check wins if both are present, and a null
     * intent or neither extra records nothing.
     */
    private void checkComingFromBatchPushNotification(Intent intent) {
        if (intent != null && intent.hasExtra("BATCH_NOTIFICATION_TITLE")) {
            IAnalyticsManager analyticsManager = DatasourceFactory.analyticsManager(getApplicationContext());
            AnalyticsUtils.trackOpenPushNotification(analyticsManager, intent.getStringExtra("BATCH_NOTIFICATION_TITLE"));
        } else if (intent != null && intent.hasExtra("EXTRA_LOCAL_NOTIFICATION_TITLE")) {
            AnalyticsUtils.trackOpenLocalNotification(DatasourceFactory.analyticsManager(getApplicationContext()));
        }
    }
}
