/*
 * Runs a form step whose fields can appear or disappear depending on other fields' values. It
 * validates each field, shows field errors and tells the view whether the whole form is valid.
 * setFormFieldList must come first: it builds the displayed list, then replays every value so
 * conditional fields settle, then forces a validity notification. Each later edit revalidates that
 * field, shows its error only once the field has lost focus before, and re-evaluates every display
 * condition. The displayed list mirrors the view's item positions, so each add or remove is
 * applied to both at the same index.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views;

import android.support.annotation.NonNull;

import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;
import com.jaldevan.balthazar.android.core.model.form.FormDisplayCondition;
import com.jaldevan.balthazar.android.core.model.form.FormField;
import com.jaldevan.balthazar.android.core.model.form.FormFieldOption;
import com.jaldevan.balthazar.android.core.model.form.FormFieldType;
import com.jaldevan.balthazar.android.core.model.form.FormFieldValidationState;
import com.jaldevan.balthazar.android.core.model.form.values.BooleanThreeState;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.core.model.form.values.select.FormFieldValueSingleSelect;
import com.jaldevan.balthazar.android.core.utils.FormUtils;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class BalthazarFormPresenter extends BasePresenter<BalthazarFormMvp.IBalthazarFormView> implements BalthazarFormMvp.IBalthazarFormPresenter {

    /**
     * All fields of the step in definition order; their indexes are used to find where a newly
     * shown field belongs.
     */
    private List<FormField> stepFieldList;
    /**
     * Fields currently shown, at the same indexes as the view's items.
     */
    private List<FormField> displayedFormFieldList;
    private List<MediaWithFile> stepMedialList;
    /**
     * Validation result per field name; refreshFormValidity treats a displayed field with no entry
     * as invalid.
     */
    private Map<String, FormFieldValidationState> fieldValidity = new HashMap<>();
    /**
     * Set to true once a field loses focus; only then are errors pushed to the view on each value
     * change.
     */
    private Map<String, Boolean> fieldFirstFocus = new HashMap<>();
    /**
     * The caller's map, modified in place as values change and fields are hidden.
     */
    private Map<String,FormFieldValue> currentFormFieldValues;
    /**
     * Last validity sent to the view, compared so that unforced refreshes notify only when it
     * flips.
     */
    private boolean isFormValid = false;

    /**
     * Used to check whether user is a college student or not
     */
    private static final String FIELD_CURRENT_DEGREE = "currentDegree";
    /**
     * Compared case-insensitively with the currentDegree answer in isCurrentDegreeCollege.
     */
    private static final String VALUE_CURRENT_DEGREE_COLLEGE = "5832cd2e655165f324c1c0f7";

    /**
     * Set the form fields list and set the associated values
     * @param formFieldList to be displayed, can be null.
     * @param currentFormFieldValues a non null {@link Map} containing field values for each field name.
     *                               If a field value is not in map for a field name,
     *                               the default value will be used.
     * @param mediaList a {@link List} containing media to display.
     */
    @Override
    public void setFormFieldList(List<FormField> formFieldList, @NonNull Map<String,FormFieldValue> currentFormFieldValues, List<MediaWithFile> mediaList) {

        // Clears the view only if items were shown before, so a repeat call starts from an empty
        // view.
        if(displayedFormFieldList != null && displayedFormFieldList.size() > 0){
            //Clean existing views
            view.removeAllItems();
        }
        stepFieldList = formFieldList;
        stepMedialList = mediaList;
        this.currentFormFieldValues = currentFormFieldValues;
        displayedFormFieldList = new ArrayList<>();
        fieldValidity.clear();

        if(formFieldList != null){

            for(int i = 0, nbFields = formFieldList.size() ; i < nbFields ; i++){
                FormField currentField = formFieldList.get(i);
                String fieldName = currentField.name();
                // Falls back to the field's default when no value is stored; the map is not filled
                // here.
                FormFieldValue fieldValue = currentFormFieldValues.get(fieldName);
                if(fieldValue == null){
                    fieldValue = currentField.memberValue();
                }

                FormDisplayCondition displayCondition = currentField.displayCondition();
                if(displayCondition == null || FormUtils.validateCondition(currentFormFieldValues, displayCondition)){
                    addFieldForDisplay(currentFormFieldValues, mediaList, currentField, fieldValue, -1);
                }

                //noinspection unchecked
                FormFieldValidationState validationState = FormUtils.validateField(currentField, fieldValue);
                // Validity is recorded for every field, hidden ones included; only displayed
                // fields count toward form validity.
                fieldValidity.put(fieldName, validationState);
            }
            // Second pass: each value, default included, is written into the map and every
            // condition is re-evaluated. A field whose condition depends on another field's
            // default or on a later field therefore ends up shown or hidden correctly.
            for(int i = 0, nbFields = formFieldList.size() ; i < nbFields ; i++) {
                FormField currentField = formFieldList.get(i);
                String fieldName = currentField.name();
                FormFieldValue fieldValue = currentFormFieldValues.get(fieldName);
                if(fieldValue == null){
                    fieldValue = currentField.memberValue();
                }
                refreshFieldsAfterValueChanged(currentField, fieldValue);
            }
            // Forced so the view gets the initial state even if it equals the stored flag.
            refreshFormValidity(true);
        }
    }

    /**
     * Add a form field view for display
     * @param currentFormFieldValues the map of all current values of form fields
     * @param mediaList the list of media attached to a field
     * @param currentField the field to add view for
     * @param fieldValue the current value of the field
     * @param atPosition the position in the view list. -1 means at the end
     */
    private void addFieldForDisplay(@NonNull Map<String,FormFieldValue> currentFormFieldValues, List<MediaWithFile> mediaList, FormField currentField, FormFieldValue fieldValue, int atPosition) {
        if(FormFieldType.SELECT.equals(currentField.type())){
            List<FormFieldOption> optionsToDisplay = new ArrayList<>();
            List<FormFieldOption> allOptions = currentField.options();
            // When options is null, this field is added neither to the view nor to the displayed
            // list.
            if(allOptions != null){
                for(int j = 0; j < allOptions.size() ; j++){
                    FormFieldOption option = allOptions.get(j);
                    FormDisplayCondition displayCondition = option.displayCondition();
                    if(displayCondition != null){
                        //noinspection unchecked
                        if(FormUtils.validateCondition(currentFormFieldValues, displayCondition)){
                            optionsToDisplay.add(option);
                        }
                    }
                    else{
                        optionsToDisplay.add(option);
                    }
                }

                // Shuffled on every add, so a field hidden and shown again may get a new option
                // order.
                if(currentField.randomOrder()){
                    Collections.shuffle(optionsToDisplay);
                }

                if(atPosition >= 0){
                    view.addSelectItem(currentField, fieldValue, optionsToDisplay, mediaList, atPosition);
                    displayedFormFieldList.add(atPosition, currentField);
                }
                else {
                    view.addSelectItem(currentField, fieldValue, optionsToDisplay, mediaList);
                    displayedFormFieldList.add(currentField);
                }
            }
        }
        else{
            if(atPosition >= 0){
                view.addItem(currentField, fieldValue, mediaList, atPosition);
                displayedFormFieldList.add(atPosition, currentField);
            }
            else {
                view.addItem(currentField, fieldValue, mediaList);
                displayedFormFieldList.add(currentField);
            }
        }
    }

    @Override
    public void onFieldValueChanged(FormField formField, FormFieldValue newValue) {
        FormFieldValidationState fieldValidationState = FormUtils.validateField(formField, newValue);
        fieldValidity.put(formField.name(), fieldValidationState);

        // Name matched case-insensitively, and the value must be a BooleanThreeState. Any state
        // other than TRUE is reported as not accepted.
        if ("schoolContactAcceptance".equalsIgnoreCase(formField.name()) && (newValue != null && newValue.value() instanceof BooleanThreeState)) {
            view.onSchoolContactAcceptanceChanged(newValue.value() == BooleanThreeState.TRUE, isCurrentDegreeCollege());
        }

        // Live error display starts only after the field has lost focus once, so users are not
        // flagged while first typing.
        Boolean hasBeenFocusedOnce = fieldFirstFocus.get(formField.name());
        if(hasBeenFocusedOnce != null && hasBeenFocusedOnce){
            dispatchErrorStateToView(formField, fieldValidationState);
        }

        // Visibility is updated before validity, so newly shown or hidden fields count in the
        // result.
        refreshFieldsAfterValueChanged(formField, newValue);

        // Not forced, so the view hears only when the overall validity flips.
        refreshFormValidity(false);
    }

    private void refreshFieldsAfterValueChanged(FormField formField, FormFieldValue newValue) {
        // The value is stored first so that conditions evaluated below see it.
        currentFormFieldValues.put(formField.name(), newValue);
        // Step index of the current field, used to compute its display position.
        int i = 0;
        for(FormField field:stepFieldList) {
            if(field.displayCondition() != null){
                //noinspection unchecked
                boolean show = FormUtils.validateCondition(currentFormFieldValues, field.displayCondition());
                int displayedFieldPosition = getDisplayedFieldPosition(field.name());
                if(show) {
                    // Only a field not yet shown is added; an already shown one is left as is.
                    if (displayedFieldPosition == -1){
                        //Add
                        FormFieldValue fieldValue = currentFormFieldValues.get(field.name());
                        if(fieldValue == null){
                            fieldValue = field.memberValue();
                        }
                        // Example: step [A,B,C] with [A,C] displayed, and B becoming visible at
                        // i=1. findPositionForInsertion(1) finds A at display index 0, so B is
                        // inserted at 1, giving [A,B,C].
                        addFieldForDisplay(currentFormFieldValues, stepMedialList, field, fieldValue, findPositionForInsertion(i));
                        //noinspection unchecked
                        fieldValidity.put(field.name(), FormUtils.validateField(field, fieldValue));
                    }
                }
                else if (displayedFieldPosition >= 0){
                    //Remove
                    displayedFormFieldList.remove(displayedFieldPosition);
                    // Removed from list and view at the same index. The hidden field's value and
                    // validity are discarded, so showing it again starts from its default.
                    view.removeItem(displayedFieldPosition);

                    if(currentFormFieldValues != null){
                        currentFormFieldValues.remove(field.name());
                    }
                    fieldValidity.remove(field.name());
                }
            }
            i++;
        }
    }

    /**
     * Find the display position right after the nearest displayed field preceding the given step position
     */
    private int findPositionForInsertion(int supposedPosition) {
        int pos = 0;
        // Walks back through earlier step fields and returns 0 when none of them is displayed.
        // Example: supposedPosition 2 with step[1] hidden and step[0] at display 0 gives 1.
        for(int i = supposedPosition ; i > 0 ; i--) {
            FormField previousItem = stepFieldList.get(i-1);
            int previousDisplayedPosition = getDisplayedFieldPosition(previousItem.name());
            if(previousDisplayedPosition >= 0){
                pos = previousDisplayedPosition + 1;
                break;
            }
        }

        return pos;
    }

    private int getDisplayedFieldPosition(String fieldName) {
        int i;
        for(i = 0; i < displayedFormFieldList.size() ; i++){
            FormField field = displayedFormFieldList.get(i);
            // Matches names case-insensitively and returns the first hit.
            if(fieldName.equalsIgnoreCase(field.name())){
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onFieldFocusChange(FormField formField, boolean hasFocus) {
        // Only losing focus matters: the field is marked, and its stored result is shown. A
        // missing entry is shown as an error.
        if(!hasFocus){
            fieldFirstFocus.put(formField.name(), true);
            dispatchErrorStateToView(formField, fieldValidity.get(formField.name()));
        }
    }

    @Override
    public void onFieldOptionSelected(FormField formField, FormFieldValue formFieldValue, String optionValueSelected) {
        // Non-select fields are ignored.
        if(FormFieldType.SELECT.equals(formField.type())){
            FormFieldOption selectedOption = null;
            List<FormFieldOption> formFieldOptions = formField.options();
            if(formFieldOptions != null){
                for (int i=0; i<formFieldOptions.size(); i++) {
                    FormFieldOption option = formFieldOptions.get(i);
                    // optionValueSelected must be non-null, since equals is called on it.
                    if (optionValueSelected.equals(option.value())) {
                        selectedOption = option;
                        break;
                    }
                }
            }

            // An option with a subfield takes precedence. Otherwise only single-choice fields
            // notify, and a multi-choice pick without a subfield does nothing.
            if(selectedOption != null && selectedOption.subField() != null){
                view.displaySubfieldSelection(formField, formFieldValue, selectedOption);
            }
            else if(!formField.multiple()){
                view.onSelectSingleChoiceSelected(formField, formFieldValue);
            }
        }
    }

    @Override
    public void refreshFormValidity(boolean forceNotify) {

        // Does nothing before setFormFieldList has run.
        if(displayedFormFieldList != null){
            boolean isFormValid = true;

            for(int i = 0, nbFields = displayedFormFieldList.size(); i < nbFields ; i++){
                FormField currentField = displayedFormFieldList.get(i);
                FormFieldValidationState fieldValidationState = fieldValidity.get(currentField.name());
                boolean isFieldValid;
                if(fieldValidationState == null){
                    isFieldValid = false;
                }
                else{
                    isFieldValid = fieldValidationState.isValid();
                }

                isFormValid = isFormValid && isFieldValid;
                // Stops at the first invalid field, because the result cannot change after that.
                if(!isFormValid){
                    break;
                }
            }
            // Example: a stored true and a computed false notify the view with false, while true
            // and true stay silent unless forced.
            if(forceNotify || this.isFormValid != isFormValid){
                this.isFormValid = isFormValid;
                view.notifyFormValidityChanged(isFormValid);
            }
        }
    }

    private void dispatchErrorStateToView(FormField formField, FormFieldValidationState validationState) {

        String errorMessage = null;

        boolean isError;
        // A missing state counts as an error with no message.
        if(validationState == null){
            isError = true;
        }
        else{
            isError = !validationState.isValid();
            errorMessage = validationState.errorMessage();
        }

        if(view != null){
            view.setFieldErrorState(formField, isError, errorMessage);
        }
    }

    private boolean isCurrentDegreeCollege(){

        if(currentFormFieldValues != null){
            FormFieldValue degreeValue = currentFormFieldValues.get(FIELD_CURRENT_DEGREE);
            // Only a single-select value is checked, by comparing its value's string form
            // case-insensitively. Anything else, or a null value, gives false.
            if(degreeValue instanceof FormFieldValueSingleSelect){
                if(degreeValue.value() != null){
                    return VALUE_CURRENT_DEGREE_COLLEGE.equalsIgnoreCase(degreeValue.value().toString());
                }
            }
        }

        return false;
    }
}
