package com.jaldevan.balthazar.android.ui.login.welcome;

import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

/**
 * Contract of the welcome screens, which lead to sign-in or sign-up.
 */
interface WelcomeMvp {

    interface IView extends Mvp.IView {
        void launchSigninScreen();

        void launchSignupScreen();
    }

    interface IPresenter extends Mvp.IPresenter<IView> {
        void onSigninButtonClicked();

        void onSignupButtonClicked();

        void onPageSelected(int index);
    }
}
