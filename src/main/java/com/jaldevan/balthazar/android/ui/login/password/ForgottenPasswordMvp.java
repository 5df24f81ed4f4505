/*
 * Declares the contract between the forgotten-password screen and its presenter: the view exposes
 * the button, progress, success and error display calls, and the presenter receives email edits
 * and validate clicks.
 */
package com.jaldevan.balthazar.android.ui.login.password;

import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

interface ForgottenPasswordMvp {

    interface IView extends Mvp.IView {

        void setValidateButtonEnabled(boolean visible);

        void displayProgressbarDialog();

        void displayForgottenPasswordMessage();

        void hideProgressbarDialog();

        void displayError(com.jaldevan.balthazar.android.core.model.error.Error error);

    }

    interface IPresenter extends Mvp.IPresenter<IView> {
        void onEmailEditTextChanged(String email);

        void onValidateButtonClicked(String email);
    }

}
