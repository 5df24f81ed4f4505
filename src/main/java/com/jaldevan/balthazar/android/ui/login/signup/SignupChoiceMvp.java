/*
 * Declares the contract between the sign-up choice screen and its presenter: the presenter drives
 * navigation, progress and errors through IView.
 */
package com.jaldevan.balthazar.android.ui.login.signup;

import com.jaldevan.balthazar.android.core.model.error.Error;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

interface SignupChoiceMvp {


    // <editor-fold desc="MVP">

    interface IView extends Mvp.IView {

        void launchEmailSignupScreen();

        void hideLoginProgressBar();

        void logoutFromSocialSdks();

        void launchMainScreen();

        void launchProfilingScreen();

        void displayLoginError(Error error);

    }

    /**
     * Only the email choice goes through this presenter; the social buttons use a separate one.
     */
    interface IPresenter extends Mvp.IPresenter<SignupChoiceMvp.IView> {

        void onEmailButtonClicked();

    }

    // </editor-fold>


}
