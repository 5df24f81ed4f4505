/*
 * Rebuilds the network ApiFormField from a domain FormField, reversing the forward form field
 * mapper. Scalar attributes are copied, and enums are turned back into their API strings. Options,
 * display condition, validations and label links go through their inverse mappers. A null field
 * maps to null.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.forms;

import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiFormField;
import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiFormFieldValidation;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiChildInverseMapper;
import com.jaldevan.balthazar.android.core.mappers.ListMapper;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.form.FormField;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.core.utils.FormUtils;

public class ApiFormFieldMapperInverse implements Mapper<FormField, ApiFormField> {

    @Override
    public ApiFormField map(FormField model) {
        ApiFormField result;

        if (model == null) {
            result = null;

        } else {
            result = new ApiFormField();
            result.type = model.type().apiValue();
            result.label = model.label();
            result.name = model.name();
            result.multiple = model.multiple();
            result.template = model.template().apiValue();
            result.autocomplete = model.autocomplete();
            result.randomOrder = model.randomOrder();
            result.nbDisplayMax = model.nbDisplayMax();
            result.options = new ListMapper<>(new ApiFormFieldOptionInverseMapper()).map(model.options());
            result.displayIf = new ApiFormFieldOptionsDisplayConditionInverseMapper().map(model.displayCondition());
            result.validation = new ListMapper<>(new ApiFormFieldValidationInverseMapper()).map(model.validationList());
            // The forward mapper pulls the required flag and its message out of the validation
            // list. Here they are put back as one extra entry appended after the mapped rules,
            // which needs the list from ListMapper to accept add.
            ApiFormFieldValidation requiredValidation = new ApiFormFieldValidation();
            requiredValidation.required = model.required();
            requiredValidation.message = model.requiredErrorMessage();
            result.validation.add(requiredValidation);
            result.labelLinks = new ListMapper<>(new ApiChildInverseMapper()).map(model.labelLinks());
            // Only the string value is sent back in values.
            result.values = model.stringValue();

            FormFieldValue memberValue = model.memberValue();
            // memberValue stays unset when the model has none. Otherwise FormUtils converts it,
            // using the field itself as context.
            if (memberValue != null) {
                result.memberValue = FormUtils.convertFormFieldValueForWs(model, model.memberValue());
            }
        }

        return result;
    }
}
