package com.jaldevan.balthazar.android.ui.profile;

import android.support.v4.util.Pair;

import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.util.List;

interface UserProfileFragmentMvp {

    /**
     * Implemented by the fragment. It only renders what it is given; profile fields arrive already
     * filtered as ordered (label, value) pairs.
     */
    interface IView extends Mvp.IView{

        /**
         * Set the user main infos in the UI
         * @param userName The user name
         * @param email The user email
         */
        void setUserMainInfos(String userName, String email);

        /**
         * Display the user informations section
         */
        void displayUserInfosSection();

        /**
         * Hide the user informations section
         */
        void hideUserInfosSection();

        /**
         * Set the user profile fields informations
         * @param userProfileFieldsToDisplay List of couples label / value of fields to display and fill
         */
        void setUserProfileFields(List<Pair<String, String>> userProfileFieldsToDisplay);

        /**
         * Display a warning popup before editing the user profile
         */
        void displayEditProfileWarningDialog();

        /**
         * Launch the screen to modify the user profile
         */
        void launchProfilingScreen();

        /**
         * Display a warning popup before logging out the user
         */
        void displayLogoutWarningDialog();

        /**
         * Redirect to the application startup screen
         */
        void redirectToWelcomeScreen();

        /**
         * Launch the screen to modify the user informations
         */
        void launchEditUserScreen();
    }

    /**
     * Editing profile fields and logging out both go through a confirm dialog, and only the
     * confirm callbacks act. onEditUserClicked opens the user edit screen with no warning.
     */
    interface IPresenter extends Mvp.IPresenter<IView>{
        /**
         * Load the user and sets his informations in the view
         */
        void loadUser();

        /**
         * Called when the user click on the edit button of the user profile
         */
        void onEditUserProfileInfosButtonClicked();

        /**
         * Called when the user validate the edit button of the profile fields
         */
        void onConfirmEditProfileWarningDialog();

        /**
         * Called when the user cancel the edit button of the profile fields
         */
        void onCancelEditProfileWarningDialog();

        /**
         * Called when the user click on the logout button
         */
        void onLogoutButtonClicked();

        /**
         * Called when the user validate the logout popup
         */
        void onConfirmLogoutWarningDialog();

        /**
         * Called when the user cancel the logout popup
         */
        void onCancelLogoutWarningDialog();

        /**
         * Called when the user click on modify user button
         */
        void onEditUserClicked() ;
    }
}
