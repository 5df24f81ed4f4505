/*
 * Declares the Facebook and Google sign-in contract between a view and its presenter. The
 * presenter reacts to the login buttons by asking the view to launch a provider's login. The host
 * screen then hands activity results back through the dispatch methods, and the view shows
 * progress or an error per provider.
 */
package com.jaldevan.balthazar.android.ui.login;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.util.Collection;

/**
 * Contract of the Facebook and Google sign-in shared by the sign-in and sign-up choice screens.
 */
public interface SocialLoginMvp {

    interface IView extends Mvp.IView {
        void launchFacebookLogin(Collection<String> permissions);

        void launchGoogleLogin(GoogleApiClient googleApiClient);

        void displayLoginProgressBar();

        void displayFacebookLoginError();

        void displayGoogleLoginError();
    }

    interface IPresenter extends Mvp.IPresenter<IView> {
        void onFacebookLoginButtonClicked();

        void onGoogleLoginButtonClicked();

        /**
         * Facebook gets the full request code, result code and data, while Google below only
         * receives the result data.
         */
        void dispatchFacebookActivityResult(int requestCode, int resultCode, Intent data);

        void dispatchGoogleActivityResult(Intent data);

        void logoutFromSocialSdks();
    }
}
