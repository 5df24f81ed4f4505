/*
 * Callbacks the login fragments use to set the host's title, swap the container fragment and
 * control the validate button.
 */
package com.jaldevan.balthazar.android.ui.login;

import android.support.v4.app.Fragment;

public interface LoginFragmentActivityInterface {

    void setActivityTitle(String title);

    void replaceContainerFragment(Fragment fragment, boolean addToBackStack, boolean animated);

    void hideValidateButton();

    void displayValidateButton();

    void setValidateButtonEnabled(boolean enabled);

}
