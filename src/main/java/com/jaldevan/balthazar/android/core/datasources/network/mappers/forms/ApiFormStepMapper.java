/*
 * Builds a domain FormStep from a network ApiFormStep by converting its field list through
 * ApiFormFieldMapper, returning null for a null entity.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.forms;

import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiFormStep;
import com.jaldevan.balthazar.android.core.mappers.ListMapper;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.form.FormField;
import com.jaldevan.balthazar.android.core.model.form.FormStep;

import java.util.List;

public class ApiFormStepMapper implements Mapper<ApiFormStep, FormStep> {

    @Override
    public FormStep map(ApiFormStep entity) {

        FormStep step = null;

        if (entity != null) {
            List<FormField> fields = new ListMapper<>(new ApiFormFieldMapper()).map(entity.fields);
            // No check is made on the mapped fields, so a step with no fields is still created;
            // ApiSponsorFormMapper relies on this result being non-null for any non-null entity.
            step = FormStep.create(entity.name, entity.title, fields);
        }

        return step;
    }
}
