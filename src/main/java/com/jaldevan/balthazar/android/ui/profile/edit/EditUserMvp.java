/*
 * Contract between the edit screen's fragment and presenter. IView lists the screen changes the
 * presenter can request, and IPresenter lists the user actions the view forwards to it. Both are
 * package-private through the enclosing interface.
 */
package com.jaldevan.balthazar.android.ui.profile.edit;

import com.jaldevan.balthazar.android.core.model.form.FormField;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.util.List;
import java.util.Map;

interface EditUserMvp {

    interface IView extends Mvp.IView {
        /**
         * Receives the fields to render; EditUserPresenter passes only the first-name and
         * last-name fields.
         */
        void createForm(List<FormField> formSteps);

        void setValidateButtonEnabled(boolean isFormValid);

        void displayRegisterProgressbar();

        void hideRegisterProgressbar();

        /**
         * Used for a failed submission, while displayContentError covers a failed form load.
         */
        void displayRegisterError(com.jaldevan.balthazar.android.core.model.error.Error error);

        void displayContentProgressBar();

        void hideContentProgressBar();

        void displayContentError(com.jaldevan.balthazar.android.core.model.error.Error error);

        void hideContentError();

        void closeScreen();
    }

    interface IPresenter extends Mvp.IPresenter<IView> {
        void loadData();

        void onFormValidityChanged(boolean isValid);

        /**
         * Takes the values read from the form view; nothing is sent when validation fails.
         */
        void onValidateButtonClicked(Map<String, FormFieldValue> formFieldValueMap);

        void onContentErrorRetryButtonClicked();
    }
}
