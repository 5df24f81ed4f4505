/*
 * Validates the values entered in a multi-step form, decides which step to show next, converts the
 * values into the shape posted to the web service, and resubmits forms queued for synchronization.
 * validateCurrentStep and getNextStep both use validateCondition to skip fields hidden by display
 * conditions, and validateCurrentStep hands each visible field to validateField.
 * convertFormValuesForWs pairs step i with values map i and merges the converted values of every
 * step into one map. tryToSynchronizeForms submits queued forms one at a time, and
 * SubmitFormNetworkCallback calls it again after each success until the queue is empty or a
 * submission fails.
 */
package com.jaldevan.balthazar.android.core.utils;

import android.support.annotation.NonNull;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.jaldevan.balthazar.android.core.datasources.network.NetworkCallback;
import com.jaldevan.balthazar.android.core.datasources.network.NetworkManager;
import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiPostFormSelectWithSubFields;
import com.jaldevan.balthazar.android.core.datasources.storage.IDynamicContentManager;
import com.jaldevan.balthazar.android.core.model.form.ConditionOperator;
import com.jaldevan.balthazar.android.core.model.form.FormDisplayCondition;
import com.jaldevan.balthazar.android.core.model.form.FormField;
import com.jaldevan.balthazar.android.core.model.form.FormFieldOption;
import com.jaldevan.balthazar.android.core.model.form.FormFieldTemplate;
import com.jaldevan.balthazar.android.core.model.form.FormFieldType;
import com.jaldevan.balthazar.android.core.model.form.FormFieldValidation;
import com.jaldevan.balthazar.android.core.model.form.FormFieldValidationState;
import com.jaldevan.balthazar.android.core.model.form.FormStep;
import com.jaldevan.balthazar.android.core.model.form.FormToSynchronize;
import com.jaldevan.balthazar.android.core.model.form.FormType;
import com.jaldevan.balthazar.android.core.model.form.values.BooleanThreeState;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValueString;
import com.jaldevan.balthazar.android.core.model.form.values.select.FormFieldValueMultipleSelect;
import com.jaldevan.balthazar.android.core.model.form.values.select.FormFieldValueSingleSelect;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class FormUtils {
    public static final String PROFILING_FORM_ID_KEY = "profilingId";
    public static final String SPONSOR_FORM_ID_KEY = "sponsorForm";
    public static final String SPONSOR_SOURCE_KEY = "source";
    public static final String SPONSOR_FORM_SOURCE_TYPE_KEY = "type";
    public static final String SPONSOR_FORM_SOURCE_ID_KEY = "id";
    public static final String SPONSOR_FORM_SOURCE_APPOINTMENTS_KEY = "appointments";

    public static final String PROFLING_FORM_FIELD_COUNTRY = "country";
    public static final String PROFLING_FORM_FIELD_ZIP_CODE = "zip";
    public static final String PROFLING_FORM_FIELD_GENDER = "gender";
    public static final String PROFLING_FORM_FIELD_PHONE = "phone";
    public static final String SIGNUP_FORM_FIELD_FIRSTNAME = "firstname";
    public static final String SIGNUP_FORM_FIELD_LASTNAME = "lastname";


    private FormUtils() {
        // hide constructor
    }

    /**
     * Returns false for a null or empty field list, otherwise true only if every displayed field
     * validates, stopping at the first invalid one. A field whose display condition fails is
     * skipped entirely, so a hidden required field never blocks the step.
     */
    public static boolean validateCurrentStep(List<FormField> formFieldList, Map<String, FormFieldValue> values) {
        boolean result = false;
        if ((formFieldList != null) && (!formFieldList.isEmpty())) {
            result = true;

            for (int i = 0; i < formFieldList.size(); i++) {
                FormField formField = formFieldList.get(i);
                FormDisplayCondition displayCondition = formField.displayCondition();

                boolean isFieldDisplayed = true;
                if (displayCondition != null && !validateCondition(values, displayCondition)) {
                    isFieldDisplayed = false;
                }

                if (isFieldDisplayed) {

                    // A field with no entry in the map gets null here, which validateField accepts
                    // only when the field is not required.
                    FormFieldValue value = values.get(formField.name());

                    FormFieldValidationState fieldValidationState = validateField(formField, value);
                    boolean isFieldValid = false;

                    // A null state counts as invalid.
                    if (fieldValidationState != null) {
                        isFieldValid = fieldValidationState.isValid();
                    }

                    result = result && isFieldValid;
                    if (!result) {
                        break;
                    }
                }
            }

        }
        return result;
    }

    /**
     * Dispatches on the runtime type of the entered value. A null value, an empty string or an
     * empty list is valid only for a non-required field and carries the required-field error
     * message. Strings go through date, regex, type and phone checks. A Boolean must be true and a
     * three-state value must not be UNKNOWN when the field is required. Any other value type is
     * invalid with an empty message.
     */
    public static FormFieldValidationState validateField(FormField field, FormFieldValue formFieldValue) {
        FormFieldValidationState result;
        boolean requiredField = field.required();
        if (formFieldValue == null) {
            result = FormFieldValidationState.create(field, !requiredField, field.requiredErrorMessage());
        } else {
            Object value = formFieldValue.value();
            if (value instanceof String) {
                String stringValue = (String) value;
                if (TextUtils.isEmpty(stringValue)) {
                    return FormFieldValidationState.create(field, !requiredField, field.requiredErrorMessage());
                } else {
                    // A DATE field's value must be a FormFieldValueString or the cast fails. A
                    // string that does not parse as an ISO date falls through to the regex checks
                    // below.
                    if (field.type() == FormFieldType.DATE) {
                        Date valueAsDate = ISO8601DateFormatter.parseISOString(((FormFieldValueString) formFieldValue).value());
                        if (valueAsDate != null) {
                            return getFormFieldValidationStateForDate(field, valueAsDate);
                        }
                    }

                    List<FormFieldValidation> formFieldValidationList = field.validationList();
                    if (formFieldValidationList != null && formFieldValidationList.size() > 0) {
                        for (int i = 0; i < formFieldValidationList.size(); i++) {
                            FormFieldValidation validation = formFieldValidationList.get(i);
                            Pattern control = validation.control();
                            if (control != null) {
                                // matches() requires the whole string to fit the pattern, and the
                                // first failing validation's message is returned.
                                boolean matches = control.matcher(stringValue).matches();
                                if (!matches) {
                                    return FormFieldValidationState.create(field, false, validation.errorMessage());
                                }

                            }

                        }

                    } else {
                        // Type-specific checks run only when the field has no validation list.
                        // Other types fall through to the phone check and then count as valid.
                        switch (field.type()) {
                            case TEXT:
                            case SECURE_TEXT:
                                return FormFieldValidationState.create(field, ValidatorUtils.validateNotEmpty(stringValue), "");
                            case EMAIL:
                                return FormFieldValidationState.create(field, ValidatorUtils.validateEmail(stringValue), "");
                        }
                    }

                    // Specific case for phone
                    if (FormFieldType.PHONE.equals(field.type())) {
                        // Reached even after the regex validations pass, so a phone value must
                        // satisfy both its patterns and libphonenumber.
                        return FormFieldValidationState.create(field, validatePhoneNumber(stringValue), "");
                    }

                    return FormFieldValidationState.create(field, true, "");
                }

            } else if (value instanceof Date) {
                result = getFormFieldValidationStateForDate(field, (Date) value);
            } else if (value instanceof List) {
                List list = (List) value;

                if (list.isEmpty()) {
                    result = FormFieldValidationState.create(field, !requiredField, field.requiredErrorMessage());
                } else {
                    List<FormFieldValidation> validations = field.validationList();
                    // Only fields allowing multiple selections are capped. The first validation
                    // with a positive max sets the limit, so with max 3, selecting 4 items fails
                    // with that validation's message while 3 items pass.
                    if (validations != null && validations.size() > 0 && field.multiple()) {
                        int max = 0;
                        String errorMessage = "";
                        for (FormFieldValidation item : validations) {
                            if (item.max() > 0) {
                                max = item.max();
                                errorMessage = item.errorMessage();
                                break;
                            }
                        }

                        if (max > 0 && list.size() > max) {
                            return FormFieldValidationState.create(field, false, errorMessage);
                        }
                    }

                    result = FormFieldValidationState.create(field, true, "");
                }
            } else if (value instanceof Boolean) {
                Boolean boolValue = (Boolean) value;
                // A required Boolean field, such as a checkbox, is valid only when true, and an
                // optional one is always valid.
                boolean validated = !requiredField || boolValue;

                result = FormFieldValidationState.create(field, validated, field.requiredErrorMessage());
            } else if (value instanceof BooleanThreeState) {
                BooleanThreeState booleanUnknownValue = (BooleanThreeState) value;
                boolean validated = !requiredField || booleanUnknownValue != BooleanThreeState.UNKNOWN;

                result = FormFieldValidationState.create(field, validated, field.requiredErrorMessage());
            } else {
                result = FormFieldValidationState.create(field, false, "");
            }
        }



        return result;
    }

    @NonNull
    private static FormFieldValidationState getFormFieldValidationStateForDate(FormField field, Date value) {
        List<FormFieldValidation> formFieldValidationList = field.validationList();
        if (formFieldValidationList != null) {
            for (int i = 0; i < formFieldValidationList.size(); i++) {
                FormFieldValidation validation = formFieldValidationList.get(i);
                Object minimumValue = validation.minimumValue();
                if (minimumValue instanceof String) {
                    Date minimumDate = ISO8601DateFormatter.parseISOString((String) minimumValue);
                    if (minimumDate != null && value.after(minimumDate)) {
                        return FormFieldValidationState.create(field, false, validation.errorMessage());
                    }
                } else if (validation.control() != null) {

                    try {
                        // String.valueOf on a Pattern yields its source text, so the pattern holds
                        // a plain integer here rather than a regex.
                        int minAge = Integer.parseInt(String.valueOf(validation.control()));

                        // Zero or negative ages impose no limit.
                        if (minAge > 0) {
                            Date date = new Date();
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(date);
                            cal.add(Calendar.YEAR, -minAge);

                            if (value.after(cal.getTime())) {
                                return FormFieldValidationState.create(field, false, validation.errorMessage());
                            }
                        }
                    } catch (Exception e) {
                        // Ignore exception
                    }
                }

            }
        }

        return FormFieldValidationState.create(field, true, "");
    }


    /**
     * Numbers without an international prefix are read in the device's default country. A parse
     * failure is logged and treated as invalid.
     */
    private static boolean validatePhoneNumber(String phoneNumberString) {
        boolean result = false;

        try {
            Phonenumber.PhoneNumber phoneNumber = PhoneNumberUtil.getInstance().parse(phoneNumberString, Locale.getDefault().getCountry());
            result = PhoneNumberUtil.getInstance().isValidNumber(phoneNumber);
        } catch (NumberParseException e) {
            Timber.e(e, "Impossible to parse phone number : %s", phoneNumberString);
        }

        return result;
    }

    /**
     * formValuesList must hold at least as many maps as there are steps, in the same order. putAll
     * means a field name repeated in a later step overwrites the earlier step's value.
     */
    public static Map<String, Object> convertFormValuesForWs(List<FormStep> stepList, List<Map<String, FormFieldValue>> formValuesList) {
        Map<String, Object> valuesToSubmit = new HashMap<>();

        int stepListSize = stepList.size();
        for (int i = 0; i < stepListSize; i++) {
            valuesToSubmit.putAll(convertFormStepValuesForWs(stepList.get(i).fieldList(), formValuesList.get(i)));
        }

        return valuesToSubmit;
    }

    /**
     * Fields with an empty name or no entered value are left out, so the result holds only
     * answered fields, keyed by field name.
     */
    public static Map<String, Object> convertFormStepValuesForWs(List<FormField> formFieldList, Map<String, FormFieldValue> formValues) {
        Map<String, Object> result = new HashMap<>(formFieldList.size());
        for (int i = 0; i < formFieldList.size(); i++) {
            FormField formField = formFieldList.get(i);
            String fieldName = formField.name();

            if (!TextUtils.isEmpty(fieldName)) {
                FormFieldValue formFieldValue = formValues.get(fieldName);

                if (formFieldValue != null) {
                    result.put(fieldName, convertFormFieldValueForWs(formField, formFieldValue));
                }
            }
        }

        return result;
    }

    /**
     * SELECT fields using the subfields template become a list of ApiPostFormSelectWithSubFields,
     * and other SELECT values pass through unchanged. For every non-SELECT field, a three-state
     * value becomes a Boolean and a Date becomes an ISO 8601 string.
     */
    public static Object convertFormFieldValueForWs(FormField formField, FormFieldValue formFieldValue) {
        Object value = formFieldValue.value();

        if (FormFieldType.SELECT.equals(formField.type())) {
            if (FormFieldTemplate.WITH_SUBFIELDS.equals(formField.template())) {
                List<String> valueList = new ArrayList<>();
                Map<String, List<String>> subFieldValues = null;

                // If neither the multiple nor the single shape matches, valueList stays empty and
                // the map stays null, and createSubFieldValue then returns an empty list without
                // reading the map.
                if (value instanceof List && formFieldValue instanceof FormFieldValueMultipleSelect) {
                    valueList = (List<String>) value;
                    subFieldValues = ((FormFieldValueMultipleSelect) formFieldValue).subFieldValues();
                } else if (value instanceof String && formFieldValue instanceof FormFieldValueSingleSelect) {
                    valueList.add((String) value);
                    subFieldValues = new HashMap<>();
                    // The single-select value and its subfield list are wrapped in a one-entry map
                    // keyed by that value, so both shapes feed createSubFieldValue the same way.
                    subFieldValues.put((String) value, ((FormFieldValueSingleSelect) formFieldValue).subFieldValues());
                }

                value = createSubFieldValue(valueList, subFieldValues);
            }
        } else {
            // Convert boolean unknown, date and others
            value = value instanceof BooleanThreeState ? (BooleanThreeState.TRUE == value) : value;
            value = value instanceof Date ? ISO8601DateFormatter.formatDate((Date) value) : value;
        }

        return value;
    }


    /**
     * Evaluates a display condition recursively. A condition with nested conditions combines their
     * results with its operator, and a leaf compares the entered value of criteriaName against
     * conditionValues. A condition with neither nested conditions nor values is true. An operator
     * other than AND or OR, or a leaf whose criterion has no entered value, gives false.
     */
    public static boolean validateCondition(Map<String, FormFieldValue> enteredValues, @NonNull FormDisplayCondition displayCondition) {
        boolean result;

        ConditionOperator operator = displayCondition.operator();
        List<FormDisplayCondition> conditions = displayCondition.conditions();
        List<String> possibleValues = displayCondition.conditionValues();
        boolean areConditionsEmpty = conditions == null || conditions.isEmpty();
        boolean arePossibleValuesEmpty = possibleValues == null || possibleValues.isEmpty();

        if (areConditionsEmpty && arePossibleValuesEmpty) {
            result = true;
        } else if (!areConditionsEmpty) {
            //Evaluate every condition
            int conditionsSize = conditions.size();
            List<Boolean> conditionsResultList = new ArrayList<>(conditionsSize);

            for (int i = 0; i < conditionsSize; i++) {
                boolean conditionResult = validateCondition(enteredValues, conditions.get(i));
                conditionsResultList.add(conditionResult);

                // AND stops at the first false, so the collected list ends with that false. OR
                // evaluates every nested condition before combining.
                if (!conditionResult && ConditionOperator.AND.equals(operator)) {
                    break;
                }
            }


            // For AND, the folding below gives true only if every collected result is true, and
            // for OR, true if any is.
            if (ConditionOperator.AND.equals(operator)) {
                result = true;
                for (int i = 0, conditionsResultListSize = conditionsResultList.size(); i < conditionsResultListSize; i++) {
                    Boolean conditionResult = conditionsResultList.get(i);

                    if (result && conditionResult) {
                        result = true;
                    } else {
                        result = false;
                    }

                    if (!result) {
                        break;
                    }
                }
            } else if (ConditionOperator.OR.equals(operator)) {
                result = false;
                for (int i = 0, conditionsResultListSize = conditionsResultList.size(); i < conditionsResultListSize; i++) {
                    Boolean conditionResult = conditionsResultList.get(i);

                    if (result || conditionResult) {
                        result = true;
                    } else {
                        result = false;
                    }

                    if (result) {
                        break;
                    }
                }
            } else {
                result = false;
            }

        } else if (!arePossibleValuesEmpty) {
            // Evaluate possible values
            FormFieldValue enteredValueForCriteria = enteredValues.get(displayCondition.criteriaName());
            if (enteredValueForCriteria != null) {
                Object value = enteredValueForCriteria.value();

                if (ConditionOperator.AND.equals(operator)) {
                    result = true;
                } else {
                    result = false;
                }

                int possibleValuesSize = possibleValues.size();
                for (int i = 0; i < possibleValuesSize; i++) {
                    String possibleValue = possibleValues.get(i);
                    boolean possibleValueValid = false;

                    // A String value matches only by equality and a List value by containment, and
                    // any other value type never matches. For example, with AND over [a, b], the
                    // list [a, b, c] passes, but the string "a" fails because it equals only one
                    // of them.
                    if (value instanceof String) {
                        String stringValue = (String) value;
                        possibleValueValid = stringValue.equals(possibleValue);
                    } else if (value instanceof List) {
                        possibleValueValid = ((List<String>) value).contains(possibleValue);
                    }

                    // Once false under AND the result stays false. Under OR it becomes true at the
                    // first match and stays true. Under any other operator it keeps its initial
                    // false.
                    if (ConditionOperator.AND.equals(operator) && result && possibleValueValid) {
                        result = true;
                    } else if (ConditionOperator.AND.equals(operator)) {
                        result = false;
                    } else if (ConditionOperator.OR.equals(operator) && (result || possibleValueValid)) {
                        result = true;
                    } else if (ConditionOperator.OR.equals(operator)) {
                        result = false;
                    }

                }
            } else {
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Returns the first step after currentStep that has something to show, or null if currentStep
     * is not in the list (found by equals) or no later step qualifies. A non-SELECT field counts
     * if its display condition holds or is absent. A SELECT field also needs at least one option
     * whose own condition holds or is absent. Each step examined gets setStepIndex called with its
     * position, including steps that are skipped.
     */
    public static FormStep getNextStep(List<FormStep> formStepList, FormStep currentStep, Map<String, FormFieldValue> enteredValues) {
        int currentStepIndex = formStepList.indexOf(currentStep);
        FormStep result = null;
        if (currentStepIndex >= 0) {

            boolean somethingToDisplay = false;
            // The !somethingToDisplay test ends the loop before result is reassigned, so result
            // keeps the qualifying step.
            for (int i = currentStepIndex + 1; !somethingToDisplay && i < formStepList.size(); i++) {
                result = formStepList.get(i);
                result.setStepIndex(i);
                List<FormField> nextStepFormFieldList = result.fieldList();

                for (int formFieldIndex = 0, nextStepFormFieldListSize = nextStepFormFieldList.size(); formFieldIndex < nextStepFormFieldListSize && !somethingToDisplay; formFieldIndex++) {
                    FormField formField = nextStepFormFieldList.get(formFieldIndex);

                    if (formField.type() == FormFieldType.SELECT) {
                        // Check first if display condition on field is valid.
                        FormDisplayCondition displayCondition = formField.displayCondition();
                        if (displayCondition == null || validateCondition(enteredValues, displayCondition)) {

                            List<FormFieldOption> options = formField.options();
                            for (int optionIndex = 0, optionsSize = options.size(); optionIndex < optionsSize && !somethingToDisplay; optionIndex++) {
                                FormFieldOption option = options.get(optionIndex);
                                // Check if one option has a condition that is valid
                                FormDisplayCondition optionDisplayCondition = option.displayCondition();
                                if (optionDisplayCondition == null || validateCondition(enteredValues, optionDisplayCondition)) {
                                    somethingToDisplay = true;
                                }
                            }
                        }

                    } else {
                        FormDisplayCondition displayCondition = formField.displayCondition();
                        if (displayCondition == null || validateCondition(enteredValues, displayCondition)) {
                            somethingToDisplay = true;
                        }
                    }

                }
            }

            // Without this reset, result would hold the last step scanned even though nothing in
            // it can be shown.
            if (!somethingToDisplay) {
                result = null;
            }
        }

        return result;
    }

    /**
     * Builds one entry per selected id, in the same order, with subfieldIds taken from the map and
     * null for an id that has no entry. The map must be non-null whenever selectValues is
     * non-empty.
     */
    private static List<ApiPostFormSelectWithSubFields> createSubFieldValue(List<String> selectValues, Map<String, List<String>> subfieldValuesMap) {
        int selectedValuesSize = selectValues.size();
        List<ApiPostFormSelectWithSubFields> result = new ArrayList<>(selectedValuesSize);

        for (int i = 0; i < selectedValuesSize; i++) {
            String currentValueString = selectValues.get(i);

            ApiPostFormSelectWithSubFields value = new ApiPostFormSelectWithSubFields();
            value.id = currentValueString;
            value.subfieldIds = subfieldValuesMap.get(currentValueString);

            result.add(value);
        }

        return result;
    }

    /**
     * Submits only the first queued form. On success its callback deletes that form and calls this
     * method again, so the queue drains in order, one request at a time. An empty or null queue
     * reports onSuccess. A failed submission reports onError and leaves the rest of the queue
     * stored. SPONSOR_APPOINTMENTS forms go to the same sponsor endpoint as SPONSOR forms.
     */
    public static void tryToSynchronizeForms(IDynamicContentManager dynamicContentManager, NetworkManager networkManager, FormSynchronizationCallback callback) {
        List<FormToSynchronize> formToSynchronizeList = dynamicContentManager.getFormToSynchronizeList();
        if (formToSynchronizeList != null && formToSynchronizeList.size() > 0) {
            // Get the first element in the list
            FormToSynchronize formToSynchronize = formToSynchronizeList.get(0);

            // Submit network call
            FormType formType = formToSynchronize.formType();
            switch (formType) {
                case SPONSOR:
                    networkManager.submitSponsorForm(formToSynchronize.formValues(), new SubmitFormNetworkCallback(dynamicContentManager, networkManager, callback, formToSynchronize));
                    break;
                case PROFILING:
                    networkManager.submitProfilingForm(formToSynchronize.formValues(), new SubmitFormNetworkCallback(dynamicContentManager, networkManager, callback, formToSynchronize));
                    break;
                case SPONSOR_APPOINTMENTS:
                    networkManager.submitSponsorForm(formToSynchronize.formValues(), new SubmitFormNetworkCallback(dynamicContentManager, networkManager, callback, formToSynchronize));
                    break;
            }
        } else if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Posts the whole stored id list in one request and does nothing when the list is null or
     * empty.
     */
    public static void tryToSynchronizeMultiSponsorForm(IDynamicContentManager dynamicContentManager, NetworkManager networkManager) {
        List<String> ids = dynamicContentManager.getMultiSponsorToSynchronizeList();
        if (ids != null && !ids.isEmpty()) {
            networkManager.postMultiSponsorList(ids, new SubmitMultiSponsorFormNetworkCallback(dynamicContentManager));
        }
    }

    /**
     * Callback to notify synchronization.
     */
    public interface FormSynchronizationCallback {
        /**
         * Fires once, when a call finds the queue empty, including after all queued forms have
         * been sent.
         */
        void onSuccess();

        /**
         * Receives the queued form whose submission failed.
         */
        void onError(FormToSynchronize formToSynchronize);
    }

    /**
     * Clears the stored multi-sponsor list only on a successful HTTP response, so a non-success
     * status or a network failure leaves it for the next attempt.
     */
    private static class SubmitMultiSponsorFormNetworkCallback implements Callback<Void> {

        private final IDynamicContentManager dynamicContentManager;

        public SubmitMultiSponsorFormNetworkCallback(IDynamicContentManager dynamicContentManager) {
            this.dynamicContentManager = dynamicContentManager;
        }

        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            if (response.isSuccessful()) {
                dynamicContentManager.removeMultiSponsorToSynchronizeList();
            }
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            // Nothing to do
        }
    }

    /**
     * Carries everything needed to continue the synchronization chain after one queued form is
     * submitted.
     */
    private static class SubmitFormNetworkCallback implements NetworkCallback<Void> {

        private final IDynamicContentManager dynamicContentManager;
        private final NetworkManager networkManager;
        private final FormUtils.FormSynchronizationCallback callback;
        private final FormToSynchronize formToSynchronize;

        public SubmitFormNetworkCallback(IDynamicContentManager dynamicContentManager, NetworkManager networkManager, FormUtils.FormSynchronizationCallback callback, FormToSynchronize formToSynchronize) {
            this.dynamicContentManager = dynamicContentManager;
            this.networkManager = networkManager;
            this.callback = callback;
            this.formToSynchronize = formToSynchronize;
        }

        @Override
        public void onSuccess(Void response) {
            // Deleting before the recursive call means the next call reads the queue without this
            // form, so the following form is submitted rather than this one again.
            dynamicContentManager.deleteFormToSynchronize(formToSynchronize);
            FormUtils.tryToSynchronizeForms(dynamicContentManager, networkManager, callback);
        }

        @Override
        public void onError(com.jaldevan.balthazar.android.core.model.error.Error error) {
            // The callback may be null, in which case the failure goes unreported and the chain
            // simply stops.
            if (callback != null) {
                callback.onError(formToSynchronize);
            }
        }
    }
}
