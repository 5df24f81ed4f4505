/*
 * Turns a network form field entity into a domain FormField. Options, display condition,
 * validations and label links each go through their own mapper, and everything meets in one
 * FormField.create call. Validation entries are split in two: an entry with a required flag sets
 * the field's required state and message, and the other entries become validation rules. The
 * member's existing answer arrives as an untyped object and is decoded by its runtime type. A null
 * entity maps to null.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.forms;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;

import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiFormField;
import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiFormFieldValidation;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiChildMapper;
import com.jaldevan.balthazar.android.core.mappers.ListMapper;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.form.FormDisplayCondition;
import com.jaldevan.balthazar.android.core.model.form.FormField;
import com.jaldevan.balthazar.android.core.model.form.FormFieldIconTemplate;
import com.jaldevan.balthazar.android.core.model.form.FormFieldOption;
import com.jaldevan.balthazar.android.core.model.form.FormFieldTemplate;
import com.jaldevan.balthazar.android.core.model.form.FormFieldType;
import com.jaldevan.balthazar.android.core.model.form.FormFieldValidation;
import com.jaldevan.balthazar.android.core.model.form.values.BooleanThreeState;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValueBooleanThreeStates;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValueListString;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValueString;
import com.jaldevan.balthazar.android.core.model.form.values.select.FormFieldValueMultipleSelect;
import com.jaldevan.balthazar.android.core.model.form.values.select.FormFieldValueSingleSelect;
import com.jaldevan.balthazar.android.core.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ApiFormFieldMapper implements Mapper<ApiFormField, FormField> {

    @Override
    public FormField map(ApiFormField apiModel) {
        FormField result;

        if (apiModel == null) {
            result = null;

        } else {
            List<FormFieldOption> formFieldOptions = new ListMapper<>(new ApiFormFieldOptionMapper()).map(apiModel.options);
            FormDisplayCondition displayCondition = new ApiFormFieldOptionsDisplayConditionMapper().map(apiModel.displayIf);
            // These defaults hold when no validation entry carries a required flag: the field is
            // optional and its required message is empty.
            boolean required = false;
            String requiredErrorMessage = "";
            List<FormFieldValidation> validationList = new ArrayList<>();
            List<ApiFormFieldValidation> apiValidationList = apiModel.validation;
            ApiFormFieldValidationMapper formValidationMapper = new ApiFormFieldValidationMapper();
            if (apiValidationList != null) {
                for (int i = 0; i < apiValidationList.size(); i++) {
                    ApiFormFieldValidation apiFormFieldValidation = apiValidationList.get(i);
                    // An entry with a non-null required flag is used here and never added to
                    // validationList. If several entries carry the flag, the last one wins; for
                    // example [required=true, required=false] leaves the field optional with the
                    // second entry's message.
                    if (apiFormFieldValidation.required != null) {
                        required = apiFormFieldValidation.required;
                        requiredErrorMessage = apiFormFieldValidation.message;

                    } else {
                        // Entries without a required flag become validation rules, and a null
                        // mapper result is skipped.
                        FormFieldValidation formFieldValidation = formValidationMapper.map(apiFormFieldValidation);
                        if (formFieldValidation != null) {
                            validationList.add(formFieldValidation);
                        }
                    }
                }
            }
            FormFieldTemplate formFieldTemplate = FormFieldTemplate.fromApiValue(apiModel.template);
            // The RGPD template forces the field to be required, overriding any required=false
            // from the validation entries.
            if (FormFieldTemplate.RGPD == formFieldTemplate) {
                required = true;
            }
            List<ContentChild> labelLinks = new ListMapper<>(new ApiChildMapper()).map(apiModel.labelLinks);
            String stringValue = null;
            // values is untyped. Only a String is kept as the field's string value; any other type
            // leaves stringValue null.
            Object values = apiModel.values;
            if (values instanceof String) {
                stringValue = (String) values;
            }
            // A missing name becomes an empty string, so the domain field never gets a null name.
            String name = apiModel.name == null ? "" : apiModel.name;
            FormFieldValue memberValue = mapFormFieldMemberValue(apiModel);
            // The argument order must match FormField.create. The template is parsed again with
            // fromApiValue here rather than reusing formFieldTemplate, and type and icon template
            // are parsed from their API strings the same way.
            result = FormField.create(FormFieldType.fromApiValue(apiModel.type),
                    apiModel.label, name, required, requiredErrorMessage, apiModel.multiple,
                    validationList, formFieldOptions, displayCondition,
                    FormFieldTemplate.fromApiValue(apiModel.template), apiModel.autocomplete, apiModel.randomOrder,
                    labelLinks, stringValue, memberValue,
                    FormFieldIconTemplate.fromApiValue(apiModel.iconTemplate), apiModel.nbDisplayMax);
        }

        return result;
    }

    /**
     * Decodes memberValue by runtime type. A Boolean becomes a TRUE or FALSE three-state value, a
     * String becomes a string value, a List of strings becomes a string list, a List of maps
     * becomes a multiple select, and a single Map becomes a single select. A null value, any other
     * type, an empty list, or a list whose first element is neither a String nor a Map all give
     * null.
     */
    @Nullable
    private FormFieldValue mapFormFieldMemberValue(ApiFormField apiModel) {
        FormFieldValue result = null;
        Object apiMemberValue = apiModel.memberValue;
        if (apiMemberValue != null) {
            if (apiMemberValue instanceof Boolean) {
                if ((Boolean) apiMemberValue) {
                    result = FormFieldValueBooleanThreeStates.create(BooleanThreeState.TRUE);
                } else {
                    result = FormFieldValueBooleanThreeStates.create(BooleanThreeState.FALSE);
                }

            } else if (apiMemberValue instanceof String) {
                result = FormFieldValueString.create((String) apiMemberValue);

            } else if (apiMemberValue instanceof List) {
                List apiMemberValueList = (List) apiMemberValue;
                // The first element alone decides how the list is read, and later elements of
                // other types are filtered out; for example ["a", 3, "b"] becomes ["a", "b"].
                if (apiMemberValueList.size() > 0) {
                    Object firstMemberValue = apiMemberValueList.get(0);
                    if (firstMemberValue instanceof String) {
                        List<String> valueListString = mapListToStringList(apiMemberValueList);
                        result = FormFieldValueListString.create(valueListString);

                    } else if (firstMemberValue instanceof Map) {
                        // Each map adds its id as a selected value and stores its subfield ids
                        // under that id. Maps with a missing or empty id are skipped. A repeated
                        // id appears twice in valueListString, while its later subfield list
                        // overwrites the earlier one in subFieldValues.
                        List<String> valueListString = new ArrayList<>();
                        Map<String, List<String>> subFieldValues = new ArrayMap<>();
                        for (int i = 0; i < apiMemberValueList.size(); i++) {
                            Object value = apiMemberValueList.get(i);
                            if (value instanceof Map) {
                                Pair<String, List<String>> subfieldTypeValue = mapMapToSubfieldTypeValue((Map) value);
                                String stringValue = subfieldTypeValue.first;
                                if (!TextUtils.isEmpty(stringValue)) {
                                    valueListString.add(stringValue);
                                    subFieldValues.put(stringValue, subfieldTypeValue.second);
                                }
                            }
                        }
                        // If no map gave a usable id, the result stays null rather than becoming
                        // an empty selection.
                        if (valueListString.size() > 0) {
                            result = FormFieldValueMultipleSelect.create(valueListString, subFieldValues);
                        }
                    }
                }
            } else if (apiMemberValue instanceof Map) {
                Pair<String, List<String>> subfieldTypeValue = mapMapToSubfieldTypeValue((Map) apiMemberValue);
                String value = subfieldTypeValue.first;
                // A single map with no usable id also gives null.
                if (!TextUtils.isEmpty(value)) {
                    result = FormFieldValueSingleSelect.create(value, subfieldTypeValue.second);
                }
            }
        }

        return result;
    }

    /**
     * Keeps only the String elements, so the result can be shorter than the input. It never
     * returns null.
     */
    @NonNull
    private List<String> mapListToStringList(@NonNull List apiMemberValueList) {
        List<String> valueListString = new ArrayList<>();
        for (int i = 0; i < apiMemberValueList.size(); i++) {
            Object value = apiMemberValueList.get(i);
            if (value instanceof String) {
                valueListString.add((String) value);
            }
        }

        return valueListString;
    }

    /**
     * Reads "id" as the selected value, which is null when absent or not a String, and
     * "subfieldIds" as a string list, which is empty when absent or not a List. The Pair itself is
     * never null, so callers only check its first element.
     */
    private Pair<String, List<String>> mapMapToSubfieldTypeValue(@NonNull Map apiMemberValue) {
        String value = null;
        Object valueId = apiMemberValue.get("id");
        if (valueId instanceof String) {
            value = (String) valueId;
        }
        Object subfieldIds = apiMemberValue.get("subfieldIds");
        List<String> subfieldValues;
        if (subfieldIds instanceof List) {
            subfieldValues = mapListToStringList((List) subfieldIds);
        } else {
            subfieldValues = new ArrayList<>();
        }

        return new Pair<>(value, subfieldValues);
    }
}
