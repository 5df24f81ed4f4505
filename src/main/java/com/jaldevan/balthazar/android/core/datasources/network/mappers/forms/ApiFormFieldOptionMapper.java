/*
 * Builds a domain FormFieldOption from a network option entity. The display condition, icon child
 * and subfield are each mapped by their own mappers and then combined with the option's name and
 * value in FormFieldOption.create. A null entity maps to null, and null nested parts are passed to
 * those mappers as they are.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.forms;

import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiFormFieldOption;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiChildMapper;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.form.FormDisplayCondition;
import com.jaldevan.balthazar.android.core.model.form.FormFieldOption;
import com.jaldevan.balthazar.android.core.model.form.FormSubField;

public class ApiFormFieldOptionMapper implements Mapper<ApiFormFieldOption, FormFieldOption> {

    @Override
    public FormFieldOption map(ApiFormFieldOption model) {
        FormFieldOption option;

        if (model == null) {
            option = null;

        } else {
            FormDisplayCondition displayCondition = new ApiFormFieldOptionsDisplayConditionMapper().map(model.displayIf);
            ApiChildMapper apiChildMapper = new ApiChildMapper();
            ContentChild iconChild = apiChildMapper.map(model.icon);
            FormSubField subField = new ApiFormSubFieldMapper().map(model.subfield);
            // Argument order matters: name becomes the option's title, followed by value, icon,
            // condition and subfield.
            option = FormFieldOption.create(model.name, model.value, iconChild, displayCondition, subField);
        }

        return option;
    }
}
