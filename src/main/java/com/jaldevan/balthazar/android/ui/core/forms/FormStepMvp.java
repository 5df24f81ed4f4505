/*
 * Defines the contract between the multi-step form presenter and the screen that draws each step.
 * The view receives one step at a time and its validate button is shown or hidden. At the end, the
 * view is handed everything needed to submit. The presenter receives clicks and back presses.
 */
package com.jaldevan.balthazar.android.ui.core.forms;

import android.support.annotation.NonNull;

import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;
import com.jaldevan.balthazar.android.core.model.form.Form;
import com.jaldevan.balthazar.android.core.model.form.FormField;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.util.List;
import java.util.Map;

public interface FormStepMvp {

    interface IFormStepPresenter extends Mvp.IPresenter<IFormStepView> {

        void onSingleChoiceSelectClicked(FormField formField, FormFieldValue value);

        void goToNextStep();

        void setNeedPhoneValidation(boolean validatePhoneNumber);

        /**
         * Receives every value of the current step, keyed by field name, and moves on only if the
         * step validates.
         */
        void onValidateStepButtonClicked(Map<String, FormFieldValue> formFieldsValues);

        /**
         * Returns false when already on the first step, leaving the back press to the caller.
         */
        boolean handleBackToPreviousStep();
    }

    interface IFormStepView extends Mvp.IView {

        /**
         * The value map holds answers from all visited steps, so fields show their last entered
         * value.
         */
        void displayFormStep(String stepTitle,
                             List<FormField> formFieldList,
                             @NonNull Map<String, FormFieldValue> formFieldValueMap,
                             List<MediaWithFile> mediaList);

        void notifyCurrentStep(int stepIndex);

        void displayValidateButton();

        void hideValidateButton();

        /**
         * optionalPhone is null unless phone validation was requested.
         */
        void submitEntireForm(Form form, List<FormStepValues> formStepValuesList, String optionalPhone);

        IAnalyticsManager getAnalyticsManager();
    }
}
