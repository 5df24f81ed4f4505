/*
 * Drives the sponsor form screen. loadSponsorForm records the form id, disables validation and
 * requests the form. The result arrives in onGetSponsorFormCompleted, which keeps it and fills the
 * view with title, fields and logo. On validate, the entered values are converted against the
 * stored form's fields and submitted with the source info set earlier. The progression is then
 * marked completed and the screen closes, while later only closes it.
 */
package com.jaldevan.balthazar.android.ui.sponsorForms;

import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;
import com.jaldevan.balthazar.android.core.model.content.progression.SponsorFormProgressionStatus;
import com.jaldevan.balthazar.android.core.model.form.FormField;
import com.jaldevan.balthazar.android.core.model.form.FormStep;
import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorForm;
import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorFormSourceType;
import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorFormWithLogo;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.core.utils.FormUtils;
import com.jaldevan.balthazar.android.ui.core.contentCallback.SponsorFormCallback;
import com.jaldevan.balthazar.android.ui.core.contentCallback.SponsorFormCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class SponsorFormPresenter extends BasePresenter<SponsorFormMvp.IView> implements SponsorFormMvp.IPresenter, SponsorFormCallbackCaller {

    private final IContentDatasource contentDatasource;
    private final IAnalyticsManager analyticsManager;
    /**
     * Null until the form load completes, and possibly null afterwards; onValidateButtonClicked
     * copes with either.
     */
    private SponsorFormWithLogo sponsorFormWithLogo;
    private String sponsorFormId;
    private SponsorFormSourceType sourceType;
    private String sourceId;

    SponsorFormPresenter(IContentDatasource contentDatasource, IAnalyticsManager analyticsManager) {
        this.contentDatasource = contentDatasource;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void setSourceInfos(SponsorFormSourceType sourceType, String sourceId) {
        this.sourceType = sourceType;
        this.sourceId = sourceId;
    }

    @Override
    public void loadSponsorForm(String sponsorFormId) {
        this.sponsorFormId = sponsorFormId;
        // Validate starts disabled until the form view reports a valid state through
        // onFormValidityChanged.
        view.setValidateButtonEnabled(false);
        // The callback is given this presenter as its caller, and the loaded content comes back
        // through onGetSponsorFormCompleted.
        contentDatasource.getSponsorForm(sponsorFormId, new SponsorFormCallback(this));
    }

    @Override
    public void onValidateButtonClicked(Map<String, FormFieldValue> formValues) {
        // Get FormFields from the sponsor form
        List<FormField> formFieldList = null;
        // Any missing link in the form, step or field chain falls back to an empty field list for
        // the conversion.
        if (sponsorFormWithLogo != null) {
            SponsorForm sponsorForm = sponsorFormWithLogo.sponsorForm();
            if (sponsorForm != null) {
                FormStep formStep = sponsorForm.formStep();
                if (formStep != null) {
                    formFieldList = formStep.fieldList();
                }
            }
        }
        if (formFieldList == null) {
            formFieldList = new ArrayList<>();
        }

        // Builds the submission map from the form's field list and the values collected by the
        // form view.
        Map<String, Object> valuesForWs = FormUtils.convertFormStepValuesForWs(formFieldList, formValues);
        contentDatasource.submitSponsorForm(sponsorFormId, sourceType, sourceId, valuesForWs);
        // Marked COMPLETED right after the submit call, and the screen closes as soon as both
        // calls return.
        contentDatasource.setNewSponsorFormProgression(sponsorFormId, sourceType, sourceId, SponsorFormProgressionStatus.COMPLETED);
        view.finishScreen();
    }

    @Override
    public void onLaterButtonClicked() {
        // Closes the screen without submitting or changing the progression.
        view.finishScreen();
    }

    @Override
    public void onFormValidityChanged(boolean isValid) {
        view.setValidateButtonEnabled(isValid);
    }

    @Override
    public void onGetSponsorFormCompleted(SponsorFormWithLogo content) {

        // Stored even when null, so a later validate falls back to an empty field list.
        sponsorFormWithLogo = content;
        File logoFile = null;
        if (content != null) {

            MediaWithFile logo = content.logo();
            if (logo != null) {
                logoFile = logo.mediaFile();
            }

            SponsorForm sponsorForm = content.sponsorForm();
            if (sponsorForm != null) {
                view.setToolbarTitle(sponsorForm.title());
                FormStep formStep = sponsorForm.formStep();
                if (formStep != null) {
                    List<FormField> formFieldList = formStep.fieldList();
                    // The form view is left unchanged when the step has no fields.
                    if (formFieldList != null && formFieldList.size() > 0) {
                        view.displayFormStep(formFieldList);
                    }
                }
            }
        }

        // The logo shows only when the media has a file that exists on disk. Null content, a
        // missing logo or an absent file hides it.
        if (logoFile != null && logoFile.exists()) {
            view.displayLogo(logoFile);
        } else {
            view.hideLogo();
        }
    }

}
