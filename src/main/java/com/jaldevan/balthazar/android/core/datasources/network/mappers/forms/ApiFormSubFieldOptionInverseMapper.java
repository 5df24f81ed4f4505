/*
 * Converts a domain FormSubFieldOption back into an ApiFormSubFieldOption, the reverse of
 * ApiFormSubFieldOptionMapper; null input yields null.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.forms;

import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiFormSubFieldOption;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.form.FormSubFieldOption;

public class ApiFormSubFieldOptionInverseMapper implements Mapper<FormSubFieldOption, ApiFormSubFieldOption> {
    @Override
    public ApiFormSubFieldOption map(FormSubFieldOption model) {
        ApiFormSubFieldOption option = null;

        if (model != null) {
            option = new ApiFormSubFieldOption();
            // The model's title is written to the API name field, because the forward mapper
            // passes name in as the title.
            option.name = model.title();
            option.value = model.value();
        }

        return option;
    }
}
