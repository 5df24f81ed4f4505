/*
 * Builds a domain validation rule from its network entity. It compiles the pattern string into a
 * regex and passes min, message, nbMax and required through unchanged. A null entity maps to null.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.forms;

import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiFormFieldValidation;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.form.FormFieldValidation;
import com.jaldevan.balthazar.android.core.utils.TextUtils;

import java.util.regex.Pattern;

import timber.log.Timber;

public class ApiFormFieldValidationMapper implements Mapper<ApiFormFieldValidation, FormFieldValidation> {

    @Override
    public FormFieldValidation map(ApiFormFieldValidation model) {
        FormFieldValidation validation;

        if (model == null) {
            validation = null;

        } else {
            Pattern compile = null;
            if (!TextUtils.isEmpty(model.pattern)) {
                // An invalid regex is logged at debug level and leaves the rule without a control
                // pattern instead of failing the mapping.
                try {
                    compile = Pattern.compile(model.pattern);

                } catch (Exception e) {
                    Timber.d("Impossible to parse control: %s", model.pattern);
                }
            }
            validation = FormFieldValidation.create(compile, model.min, model.message, model.nbMax, model.required);
        }

        return validation;
    }
}
