/*
 * Walks a Form one step at a time, keeping a back stack of FormStepValues with one entry per
 * visited step; the top entry is the current step. Attaching a view shows the current step,
 * creating the first entry if needed. Validate clicks and single-choice clicks store the step's
 * values and call goToNextStep. goToNextStep asks FormUtils for the next step using answers from
 * all steps, then either pushes it or submits the whole stack. The back press pops one entry. The
 * presenter is Parcelable so the form, media and stack survive re-creation.
 */
package com.jaldevan.balthazar.android.ui.core.forms;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsPage;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;
import com.jaldevan.balthazar.android.core.model.form.Form;
import com.jaldevan.balthazar.android.core.model.form.FormField;
import com.jaldevan.balthazar.android.core.model.form.FormFieldTemplate;
import com.jaldevan.balthazar.android.core.model.form.FormFieldType;
import com.jaldevan.balthazar.android.core.model.form.FormStep;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValueString;
import com.jaldevan.balthazar.android.core.utils.FormUtils;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormStepPresenter extends BasePresenter<FormStepMvp.IFormStepView> implements FormStepMvp.IFormStepPresenter, Parcelable {

    private final Form form;
    private final List<MediaWithFile> mediaList;
    /**
     * The first visited step is at the bottom. popFormStepValues never removes the last entry, so
     * once seeded the stack is never empty.
     */
    private final List<FormStepValues> formValuesBackStack;
    private IAnalyticsManager analyticsManager;
    private boolean needPhoneNumberValidation;

    public static final Parcelable.Creator<FormStepPresenter> CREATOR = new Parcelable.Creator<FormStepPresenter>() {

        @Override
        public FormStepPresenter createFromParcel(Parcel source) {
            return new FormStepPresenter(source);
        }

        @Override
        public FormStepPresenter[] newArray(int size) {
            return new FormStepPresenter[size];
        }
    };

    public FormStepPresenter(Form form, List<MediaWithFile> mediaWithFileList) {
        this.form = form;
        this.mediaList = mediaWithFileList;
        this.formValuesBackStack = new ArrayList<>();
    }

    /**
     * Reads the values in the same order writeToParcel writes them. needPhoneNumberValidation is
     * not parcelled, so it is false after restoring until setNeedPhoneValidation is called again.
     */
    protected FormStepPresenter(Parcel in) {
        this.form = (Form) in.readValue(Form.getFormClassLoader());
        this.mediaList = in.createTypedArrayList(MediaWithFile.getCreator());
        this.formValuesBackStack = in.createTypedArrayList(FormStepValues.CREATOR);
    }

    @Override
    public void attachView(FormStepMvp.IFormStepView view) {
        super.attachView(view);
        // Must be set before displayCurrentFormStep, which calls sendPage on it without a null
        // check.
        this.analyticsManager = this.view.getAnalyticsManager();
        displayCurrentFormStep();
    }

    @Override
    public void detachView() {
        super.detachView();
        this.analyticsManager = null;
    }

    @Override
    public void onSingleChoiceSelectClicked(FormField formField, FormFieldValue value) {
        FormStepValues currentFormValues = getCurrentFormValues();
        FormStep currentFormStep = currentFormValues.getStep();

        // Form step can automatically go to next step only when there is one single form field
        // And this form field is a select field, which is not multiple (only single choice select button are displayed)
        List<FormField> formFieldList = currentFormStep.fieldList();
        // The clicked field must be the step's only field; otherwise nothing is stored and the
        // step waits for the validate button.
        if (formFieldList != null && formFieldList.size() == 1 && formField.equals(formFieldList.get(0))) {
            Map<String, FormFieldValue> values = new HashMap<>();
            values.put(formField.name(), value);
            currentFormValues.addValues(values);

            goToNextStep();
        }
    }

    @Override
    public void onValidateStepButtonClicked(Map<String, FormFieldValue> values) {
        FormStepValues currentFormValues = getCurrentFormValues();
        // Clearing first means keys missing from the new map do not keep values from an earlier
        // visit to this step.
        currentFormValues.removeValues();
        currentFormValues.addValues(values);

        FormStep currentFormStep = currentFormValues.getStep();
        List<FormField> formFieldList = currentFormStep.fieldList();

        // The values stay stored even when invalid, so going back and forth redisplays them; only
        // a valid step advances.
        boolean isStepValid = FormUtils.validateCurrentStep(formFieldList, values);
        if (isStepValid) {
            goToNextStep();
        }
    }

    @Override
    public boolean handleBackToPreviousStep() {
        boolean handled = false;
        // Returns false on the first step, because the pop refuses to empty the stack.
        if (popFormStepValues()) {
            displayCurrentFormStep();
            handled = true;
        }
        return handled;
    }

    private void trackValidateStep() {
        if (analyticsManager != null) {
            FormStepValues currentFormValues = getCurrentFormValues();
            FormStep currentStep = currentFormValues.getStep();
            if (currentStep != null) {
                AnalyticsUtils.trackValidateProfilingStep(analyticsManager, currentStep);
            }
        }
    }

    /**
     * Seeds the stack with the form's first step on the first display, so the form's step list
     * must not be empty.
     */
    private void displayCurrentFormStep() {
        if (formValuesBackStack.size() == 0) {
            pushFormStepValues(new FormStepValues(form.stepList().get(0)));
        }

        final FormStepValues currentFormValues = getCurrentFormValues();
        FormStep step = currentFormValues.getStep();
        Map<String, FormFieldValue> formValues = getEnteredValues();
        List<FormField> formFieldList = step.fieldList();
        view.displayFormStep(step.title(), formFieldList, formValues, this.mediaList);
        view.notifyCurrentStep(step.getStepIndex());

        // A step counts as single-choice only when it has exactly one field that is a non-multiple
        // SELECT with the DEFAULT or WITH_SUBFIELDS template. Such a step advances through
        // onSingleChoiceSelectClicked, so the validate button is hidden.
        boolean isStepSingleSelect = false;
        if (formFieldList != null && formFieldList.size() == 1) {
            FormField onlyFormField = formFieldList.get(0);
            EnumSet<FormFieldTemplate> selectTemplates = EnumSet.of(FormFieldTemplate.DEFAULT, FormFieldTemplate.WITH_SUBFIELDS);
            if (FormFieldType.SELECT.equals(onlyFormField.type()) && selectTemplates.contains(onlyFormField.template()) && !onlyFormField.multiple()) {
                isStepSingleSelect = true;
            }
        }
        if (isStepSingleSelect) {
            view.hideValidateButton();
        }
        else {
            view.displayValidateButton();
        }

        analyticsManager.sendPage(AnalyticsPage.PROFILE_STEP, step.name());
    }

    @Override
    public void goToNextStep() {
        // Tracking runs before the push, so it records the step being left, not the next one.
        trackValidateStep();

        FormStep nextStep = getNextStep();
        if (nextStep != null) {
            pushFormStepValues(new FormStepValues(nextStep));
            displayCurrentFormStep();
        }
        else {
            // The phone is read only from the last step's values. If phone validation is off, the
            // value stays null.
            String currentPhoneNumberValue = null;
            if (needPhoneNumberValidation) {
                currentPhoneNumberValue = getPhoneFieldNumber();
            }
            // Steps removed by a back press are gone from the stack, so their answers are not
            // submitted.
            this.view.submitEntireForm(form, formValuesBackStack, currentPhoneNumberValue);
        }
    }

    @Override
    public void setNeedPhoneValidation(boolean validatePhoneNumber) {
        this.needPhoneNumberValidation = validatePhoneNumber;
    }

    private String getPhoneFieldNumber() {
        Object phoneValue = getCurrentFormValues().getValue(FormFieldType.PHONE.apiValue());
        // A missing value, or one that is not a string value, gives an empty string instead of
        // null.
        return phoneValue instanceof FormFieldValueString ? ((FormFieldValueString) phoneValue).value() : "";
    }

    private FormStepValues getCurrentFormValues() {
        return formValuesBackStack.get(formValuesBackStack.size() - 1);
    }

    private void pushFormStepValues(FormStepValues formStepValues) {
        formValuesBackStack.add(formStepValues);
    }

    /**
     * Returns false and removes nothing when one entry or none is left.
     */
    private boolean popFormStepValues() {
        boolean onePopped = true;
        if (formValuesBackStack.size() > 1) {
            formValuesBackStack.remove(formValuesBackStack.size() - 1);
        }
        else {
            onePopped = false;
        }
        return onePopped;
    }

    private FormStep getNextStep() {
        final FormStepValues currentFormValues = getCurrentFormValues();
        final FormStep currentStep = currentFormValues.getStep();
        final Map<String, FormFieldValue> enteredValues = getEnteredValues();
        // FormUtils receives the merged answers of every stacked step, not only those of the
        // current step.
        return FormUtils.getNextStep(form.stepList(), currentStep, enteredValues);
    }

    @NonNull
    private Map<String, FormFieldValue> getEnteredValues() {
        // Later steps overwrite earlier ones on the same key: if field "x" is filled on steps 1
        // and 3, step 3's value wins.
        Map<String, FormFieldValue> enteredValues = new HashMap<>();

        final int formValuesBackStackSize = formValuesBackStack.size();
        for (int i = 0 ; i < formValuesBackStackSize ; i++) {
            FormStepValues formStepValues = formValuesBackStack.get(i);
            enteredValues.putAll(formStepValues.getValues());
        }

        return enteredValues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: form, media list, back stack.
        dest.writeValue(this.form);
        dest.writeTypedList(this.mediaList);
        dest.writeTypedList(this.formValuesBackStack);
    }

}
