/*
 * Handles the forgotten-password logic. Each email edit is checked against Android's email
 * pattern, which enables or disables the validate button. A validate click shows progress and asks
 * the login data source to post the request. The result comes back as a
 * PostForgotPasswordCompletedEvent delivered to the @Subscribe method, which reaches this
 * presenter only between attachView, where it registers with the data source, and detachView,
 * where it unregisters.
 */
package com.jaldevan.balthazar.android.ui.login.password;

import android.util.Patterns;

import com.jaldevan.balthazar.android.core.datasources.ILoginDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.datasources.events.PostForgotPasswordCompletedEvent;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

import org.greenrobot.eventbus.Subscribe;

public class ForgottenPasswordPresenter extends BasePresenter<ForgottenPasswordMvp.IView>
        implements ForgottenPasswordMvp.IPresenter {

    private final ILoginDatasource datasource;
    private final IAnalyticsManager analyticsManager;

    ForgottenPasswordPresenter(ILoginDatasource datasource,
                               IAnalyticsManager analyticsManager) {
        this.datasource = datasource;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void attachView(ForgottenPasswordMvp.IView mvpView) {
        super.attachView(mvpView);
        // Registering after super.attachView means the view is already set before any event can
        // arrive.
        datasource.register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        datasource.unregister(this);
    }

    @Override
    public void onEmailEditTextChanged(String email) {
        boolean valid = validateEmail(email);
        // Uses view directly, so it expects an attached view.
        view.setValidateButtonEnabled(valid);
    }

    @Override
    public void onValidateButtonClicked(String email) {
        view.displayProgressbarDialog();
        datasource.postForgotPassword(email);
    }

    @Subscribe
    public void onPostForgotPasswordCompleted(PostForgotPasswordCompletedEvent event) {
        view.hideProgressbarDialog();
        // Progress is hidden in both cases; on success an analytics event is also recorded before
        // the message is shown.
        if (event.isSuccessful()) {
            AnalyticsUtils.trackSuccessfullySubmitPasswordForgotten(analyticsManager);
            view.displayForgottenPasswordMessage();
        } else {
            view.displayError(event.error());
        }
    }

    private boolean validateEmail(String email) {
        // Null or empty text is rejected before the pattern runs; text with no @ sign, for
        // example, fails the pattern.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

}
