/*
 * Declares the two sides of a sponsor form screen: the view interface shows a toolbar title, an
 * optional logo, a list of form fields and the validate button's enabled state and can close the
 * screen, while the presenter interface takes the form's source and id, the entered values, the
 * button clicks and validity changes.
 */
package com.jaldevan.balthazar.android.ui.sponsorForms;

import com.jaldevan.balthazar.android.core.model.form.FormField;
import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorFormSourceType;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Contract of the sponsor form screen.
 */
interface SponsorFormMvp {

    interface IView extends Mvp.IView {
        void setToolbarTitle(String toolbarTitle);

        /**
         * Takes a local File, so the logo is shown from storage rather than from a URL.
         */
        void displayLogo(File logoFile);

        void hideLogo();

        void displayFormStep(List<FormField> formFieldList);

        void setValidateButtonEnabled(boolean isFormValid);

        void finishScreen();
    }

    interface IPresenter extends Mvp.IPresenter<IView> {
        void setSourceInfos(SponsorFormSourceType sourceType, String sourceId);

        void loadSponsorForm(String sponsorFormId);

        void onValidateButtonClicked(Map<String, FormFieldValue> formValues);

        void onLaterButtonClicked();

        void onFormValidityChanged(boolean isValid);
    }
}
