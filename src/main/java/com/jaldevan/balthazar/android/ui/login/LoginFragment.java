package com.jaldevan.balthazar.android.ui.login;

/**
 * A fragment shown in LoginActivity's container, told of the validate button and of back presses.
 */
public interface LoginFragment {

    void onValidateButtonClicked();

    /**
     * True when the fragment handled the back press itself.
     */
    boolean handleBackEvent();
}
