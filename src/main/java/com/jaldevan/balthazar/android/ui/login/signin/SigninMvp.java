/*
 * Contract between the sign-in screen and its form presenter. The view exposes display and
 * navigation actions, and the presenter receives field edits and button taps.
 */
package com.jaldevan.balthazar.android.ui.login.signin;

import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

interface SigninMvp {

    interface IView extends Mvp.IView {
        void displayLoginError(com.jaldevan.balthazar.android.core.model.error.Error error);

        void logoutFromSocialSdks();

        void displayLoginProgressBar();

        void hideLoginProgressBar();

        void launchMainScreen();

        void launchProfilingScreen();

        void launchForgottenPasswordScreen(String email);

        /**
         * The presenter calls this after every field change, with the result of its form
         * validation.
         */
        void setValidateButtonEnabled(boolean isValid);
    }

    interface IPresenter extends Mvp.IPresenter<IView> {
        void onEmailEditTextChanged(String email);

        void onPasswordEditTextChanged(String password);

        void onForgottenPasswordButtonClicked();

        void onValidateButtonClicked();
    }
}
