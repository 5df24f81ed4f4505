/*
 * Converts a domain FormSubField back into a network ApiFormSubField, turning its options and
 * validation rules into API entities with their inverse mappers; null maps to null.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.forms;

import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiFormSubField;
import com.jaldevan.balthazar.android.core.mappers.ListMapper;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.form.FormSubField;

public class ApiFormSubFieldInverseMapper implements Mapper<FormSubField, ApiFormSubField> {
    @Override
    public ApiFormSubField map(FormSubField model) {
        ApiFormSubField form = null;

        if (model != null) {
            form = new ApiFormSubField();
            // The model's title goes into the API label field, matching ApiFormSubFieldMapper,
            // which reads label into the model's title.
            form.label = model.title();
            form.options = new ListMapper<>(new ApiFormSubFieldOptionInverseMapper()).map(model.options());
            form.validation = new ListMapper<>(new ApiFormFieldValidationInverseMapper()).map(model.validation());
        }

        return form;
    }
}
