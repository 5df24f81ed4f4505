/*
 * Converts a domain validation rule back into its network entity. It copies the message, minimum,
 * maximum and required flag, and writes the regex only as its source string.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.forms;

import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiFormFieldValidation;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.form.FormFieldValidation;

import java.util.regex.Pattern;

public class ApiFormFieldValidationInverseMapper implements Mapper<FormFieldValidation, ApiFormFieldValidation> {

    @Override
    public ApiFormFieldValidation map(FormFieldValidation model) {
        ApiFormFieldValidation result;

        if (model == null) {
            result = null;
        } else {
            result = new ApiFormFieldValidation();
            result.message = model.errorMessage();
            Pattern control = model.control();
            // Without a compiled pattern, pattern stays null. This includes rules whose source
            // failed to compile when read from the network.
            if (control != null) {
                result.pattern = control.pattern();
            }
            result.min = model.minimumValue();
            result.nbMax = model.max();
            result.required = model.required();
        }

        return result;
    }
}
