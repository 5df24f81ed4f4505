/*
 * Form presenter for sign-in. It stores the latest email and password, revalidates after each
 * change to enable or disable the validate button, and starts the email login when validate is
 * tapped. The login result arrives as a LoginCompletedEvent delivered through @Subscribe while the
 * presenter is registered with the login datasource, which lasts from attachView to detachView. On
 * success it opens either the profiling screen or the main screen, and on failure it logs out of
 * the social SDKs and shows the error. Constructing the presenter sends the login analytics page.
 */
package com.jaldevan.balthazar.android.ui.login.signin;

import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.ILoginDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsPage;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.datasources.events.LoginCompletedEvent;
import com.jaldevan.balthazar.android.core.model.user.User;
import com.jaldevan.balthazar.android.core.utils.ValidatorUtils;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;
import com.jaldevan.balthazar.android.utils.MultiAppUtils;

import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class SigninPresenter extends BasePresenter<SigninMvp.IView> implements SigninMvp.IPresenter {

    private final ILoginDatasource datasource;
    private final IAnalyticsManager analyticsManager;
    private final IContentDatasource contentDatasource;
    /**
     * Both email and password stay null until the first matching change is reported.
     */
    private String email;
    private String password;

    public SigninPresenter(ILoginDatasource loginDatasource, IAnalyticsManager analyticsManager, IContentDatasource contentDatasource) {
        this.datasource = loginDatasource;
        this.analyticsManager = analyticsManager;
        this.contentDatasource = contentDatasource;
        // The page is sent once for each presenter instance, at construction and not on each
        // attach.
        analyticsManager.sendPage(AnalyticsPage.LOGIN);
    }

    @Override
    public void attachView(SigninMvp.IView view) {
        super.attachView(view);
        // Registering lets onLoginCompleted receive login events while a view is attached, and
        // detachView unregisters it again.
        datasource.register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        datasource.unregister(this);
    }

    @Override
    public void onForgottenPasswordButtonClicked() {
        if (view != null) {
            view.launchForgottenPasswordScreen(email);
        }
    }

    @Override
    public void onValidateButtonClicked() {
        // The progress dialog shown here is hidden in onLoginCompleted.
        view.displayLoginProgressBar();
        // Sends the last stored values, which are not revalidated here.
        datasource.loginWithEmail(email, password);
    }

    @Override
    public void onEmailEditTextChanged(String email) {
        this.email = email;
        refreshValidateButtonState();
    }

    @Override
    public void onPasswordEditTextChanged(String password) {
        this.password = password;
        refreshValidateButtonState();
    }

    /**
     * The email check runs first. For example, an empty password fails validateNotEmpty, so the
     * form is invalid whatever the email.
     */
    private boolean validateForm() {
        boolean validEmail = validateEmail(email);
        return validEmail && validatePassword(password);
    }

    private boolean validateEmail(String email) {
        return ValidatorUtils.validateEmail(email);
    }

    private boolean validatePassword(String password) {
        return ValidatorUtils.validateNotEmpty(password);
    }

    /**
     * Validation always runs, but the result reaches the view only when one is attached.
     */
    private void refreshValidateButtonState() {
        boolean isValid = validateForm();
        if (view != null) {
            view.setValidateButtonEnabled(isValid);
        }
    }


    @Subscribe
    public void onLoginCompleted(LoginCompletedEvent loginEvent) {
        view.hideLoginProgressBar();
        if (loginEvent.isSuccessful()) {

            User loggedUser = loginEvent.user();
            AnalyticsUtils.trackLoginEvent(analyticsManager, loginEvent.loginMethod());
            Timber.d("onLoginCompleted: SUCCESS - %s", loggedUser);
            // Profiling is chosen if the user hasn't submitted profiling, or if multiple apps
            // exist. For example, a submitted profile with a single app leads to the main screen.
            if (!loggedUser.isProfilingSubmitted() || MultiAppUtils.hasMultipApps(contentDatasource)) {
                view.launchProfilingScreen();
            } else {
                view.launchMainScreen();
            }
        } else {
            Timber.d("onLoginCompleted: FAILURE - %s", loginEvent.error());
            // Social SDK sessions are cleared before the error is shown, so a failed social login
            // leaves no session open.
            view.logoutFromSocialSdks();
            view.displayLoginError(loginEvent.error());
        }
    }


}
