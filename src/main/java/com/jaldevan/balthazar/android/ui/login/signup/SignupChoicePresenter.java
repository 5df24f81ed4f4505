/*
 * Handles the email choice and the outcome of a sign-up. While a view is attached, the presenter
 * is registered on the login datasource, whose LoginCompletedEvent reaches onLoginCompleted. On
 * success it records a sign-up analytics event and sends the user to the main or profiling screen.
 * On failure it clears social sessions and shows the error.
 */
package com.jaldevan.balthazar.android.ui.login.signup;

import android.support.annotation.NonNull;

import com.jaldevan.balthazar.android.core.datasources.ILoginDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.datasources.events.LoginCompletedEvent;
import com.jaldevan.balthazar.android.core.model.user.User;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class SignupChoicePresenter extends BasePresenter<SignupChoiceMvp.IView> implements SignupChoiceMvp.IPresenter {

    private final ILoginDatasource datasource;
    private final IAnalyticsManager analyticsManager;


    // <editor-fold desc="Creation">

    SignupChoicePresenter(@NonNull ILoginDatasource loginDatasource,
                          @NonNull IAnalyticsManager analyticsManager) {
        this.datasource = loginDatasource;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void attachView(SignupChoiceMvp.IView view) {
        super.attachView(view);
        // Registration happens after the view is attached, and detachView undoes it.
        this.datasource.register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        this.datasource.unregister(this);
    }

    // </editor-fold>


    // <editor-fold desc="UI listeners">

    @Override
    public void onEmailButtonClicked() {
        view.launchEmailSignupScreen();
    }

    // </editor-fold>


    // <editor-fold desc="EventBus callbacks">

    /*
    * Events
    */

    @Subscribe
    public void onLoginCompleted(LoginCompletedEvent loginEvent) {

        // The progress indicator is hidden before branching, so it goes away on both success and
        // failure.
        view.hideLoginProgressBar();

        // If login is a success, launch main screen or profiling screen
        if (loginEvent.isSuccessful()) {

            User loggedUser = loginEvent.user();

            // Track analytics event
            AnalyticsUtils.trackSignupEvent(analyticsManager, loginEvent.loginMethod());

            Timber.d("onLoginCompleted: SUCCESS - %s", loggedUser);
            // For example, a user whose profiling is already submitted goes to the main screen,
            // and a new account without it goes to profiling.
            if (loggedUser.isProfilingSubmitted()) {

                // Profiling already submitted => go to Main activity
                view.launchMainScreen();

            } else {

                // Go to profiling flow
                view.launchProfilingScreen();

            }

        } else {

            // On failure, social SDK sessions are cleared before the error dialog is shown.
            Timber.d("onLoginCompleted: FAILURE - %s", loginEvent.error());

            // Error login or register user
            view.logoutFromSocialSdks();
            view.displayLoginError(loginEvent.error());

        }
    }

    // </editor-fold>

}
