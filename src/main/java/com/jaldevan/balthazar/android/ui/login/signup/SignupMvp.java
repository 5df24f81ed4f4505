/*
 * Defines the contract between the email sign-up form screen and its presenter. The presenter
 * loads the form fields, tracks validity and submits values, and it drives the view's form,
 * progress, error and validate-button states.
 */
package com.jaldevan.balthazar.android.ui.login.signup;

import com.jaldevan.balthazar.android.core.model.error.Error;
import com.jaldevan.balthazar.android.core.model.form.FormField;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.util.List;
import java.util.Map;

interface SignupMvp {


    // <editor-fold desc="MVP">

    interface IView extends Mvp.IView {

        /**
         * Called with the loaded field definitions to build the form.
         */
        void createForm(List<FormField> formFieldList);

        void launchProfilingScreen();

        void setValidateButtonEnabled(boolean enabled);

        void displayRegisterProgressbar();

        void hideRegisterProgressbar();

        void displayRegisterError(Error error);

        void displayContentProgressBar();

        void hideContentProgressBar();

        void displayContentError(Error error);

        void hideContentError();

        void displayValidateButton();

        void hideValidateButton();

    }

    interface IPresenter extends Mvp.IPresenter<IView> {

        void loadData();

        void onContentErrorRetryButtonClicked();

        /**
         * Fed by the fragment's form listener whenever the form's validity changes.
         */
        void onFormValidityChanged(boolean isFormValid);

        /**
         * Receives the form's values keyed by string, as returned by the form view's getValues.
         */
        void onValidateButtonClicked(Map<String, FormFieldValue> formValues);

    }

    // </editor-fold>


}
