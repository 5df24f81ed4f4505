/*
 * Builds a domain FormSubField from an ApiFormSubField: the options are mapped first, and the
 * validation rules are mapped only when at least one option is present.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.forms;

import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiFormSubField;
import com.jaldevan.balthazar.android.core.mappers.ListMapper;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.form.FormFieldValidation;
import com.jaldevan.balthazar.android.core.model.form.FormSubField;
import com.jaldevan.balthazar.android.core.model.form.FormSubFieldOption;

import java.util.List;

public class ApiFormSubFieldMapper implements Mapper<ApiFormSubField, FormSubField> {

    @Override
    public FormSubField map(ApiFormSubField entity) {

        FormSubField subField = null;

        if (entity != null) {
            final List<FormSubFieldOption> ops = new ListMapper<>(new ApiFormSubFieldOptionMapper()).map(entity.options);
            // A sub-field is kept only if it has options; for example, an entity with a label and
            // zero options returns null, and its validation list is never mapped, so callers must
            // expect null even for non-null input.
            if (ops != null && !ops.isEmpty()) {
                final List<FormFieldValidation> validation = new ListMapper<>(new ApiFormFieldValidationMapper()).map(entity.validation);
                subField = FormSubField.create(entity.label, ops, validation);
            }
        }

        return subField;
    }
}
