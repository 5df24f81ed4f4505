/*
 * Defines the contract between the personal-info fragment and its presenter. The view side lists
 * what the presenter drives during loading, saving and error display, and the presenter side lists
 * the user actions the view reports. The interface is package-private, so only classes in this
 * package implement it.
 */
package com.jaldevan.balthazar.android.ui.main.partners.details.contact.editInfo;

import com.jaldevan.balthazar.android.core.model.form.FormField;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.util.List;
import java.util.Map;

/**
 * The MVP IPresenter and IView used in EditPersonalInfo in the contact screen of a partner
 */
interface EditPersonalInfoMvp {

    interface IView extends Mvp.IView {

        /**
         * Receives only the fields the presenter kept from the profiling form, not the whole form.
         */
        void createForm(List<FormField> formFieldList);
        void setValidateButtonEnabled(boolean enable);
        void displayRegisterProgressbar();
        void hideRegisterProgressbar();
        void displayRegisterError(com.jaldevan.balthazar.android.core.model.error.Error error);
        void displayContentProgressBar();
        void hideContentProgressBar();
        void displayContentError(com.jaldevan.balthazar.android.core.model.error.Error error);
        void hideContentError();
        void closeScreen();
    }

    interface IPresenter extends Mvp.IPresenter<IView> {

        void loadData();
        void onFormValidityChanged(boolean isFormValid);
        /**
         * The keys are form field names, as returned by the form view's getValues.
         */
        void onValidateButtonClicked(Map<String, FormFieldValue> mapValues);
        void onContentErrorRetryButtonClicked();
    }
}
