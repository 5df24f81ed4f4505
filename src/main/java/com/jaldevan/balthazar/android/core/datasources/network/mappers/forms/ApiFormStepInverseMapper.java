/*
 * Turns a domain FormStep back into a network ApiFormStep, the reverse of ApiFormStepMapper: it
 * copies name and title and converts each field back through ApiFormFieldMapperInverse. A null
 * model gives null.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.forms;

import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiFormStep;
import com.jaldevan.balthazar.android.core.mappers.ListMapper;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.form.FormStep;

public class ApiFormStepInverseMapper implements Mapper<FormStep, ApiFormStep> {
    @Override
    public ApiFormStep map(FormStep model) {
        ApiFormStep form = null;

        if (model != null) {
            form = new ApiFormStep();
            form.name = model.name();
            form.title = model.title();
            // Fields are rebuilt with the inverse field mapper, mirroring how ApiFormStepMapper
            // builds them with ApiFormFieldMapper.
            form.fields = new ListMapper<>(new ApiFormFieldMapperInverse()).map(model.fieldList());
        }

        return form;
    }
}
