/*
 * Converts a domain form option back into its network entity. It copies the value and sends the
 * display condition, icon media and subfield through their own inverse mappers. A null option maps
 * to null.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.forms;

import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiFormFieldOption;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiChildInverseMapper;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.form.FormFieldOption;

public class ApiFormFieldOptionInverseMapper implements Mapper<FormFieldOption, ApiFormFieldOption> {

    @Override
    public ApiFormFieldOption map(FormFieldOption model) {
        ApiFormFieldOption result;

        if (model == null) {
            result = null;
        } else {
            result = new ApiFormFieldOption();
            // The domain title goes into the network name field, the reverse of the forward
            // mapper, which reads name as the title.
            result.name = model.title();
            result.value = model.value();
            result.displayIf = new ApiFormFieldOptionsDisplayConditionInverseMapper().map(model.displayCondition());
            result.icon = new ApiChildInverseMapper().map(model.iconMedia());
            result.subfield = new ApiFormSubFieldInverseMapper().map(model.subField());
        }

        return result;
    }
}
