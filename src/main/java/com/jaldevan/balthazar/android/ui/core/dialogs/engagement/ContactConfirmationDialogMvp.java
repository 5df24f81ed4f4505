/*
 * Contract between the contact confirmation dialog and its presenter. The presenter receives
 * lifecycle and click events and answers through the view's display, navigation and dismiss
 * methods.
 */
package com.jaldevan.balthazar.android.ui.core.dialogs.engagement;

import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

interface ContactConfirmationDialogMvp {

    interface IView extends Mvp.IView {

        /**
         * Each pair holds a label and a value, and a null pair shows no row.
         */
        void displayPersonalInfo(android.support.v4.util.Pair<String, String> country, android.support.v4.util.Pair<String, String> postalCode, android.support.v4.util.Pair<String, String> phone, android.support.v4.util.Pair<String, String> gender);

        void openEditPersonalInfoDialog();

        void dismissDialog();

        void openEditProfileNamePage();

        void displayName(String firstname, String lastname);
    }

    interface IPresenter extends Mvp.IPresenter<IView> {

        void loadData();

        void onPositiveButtonClicked();

        void onNegativeButtonClicked();

        void onDialogCancelled();

        void onEditNameClicked();

        void onUserNameChanged();

    }
}
