/*
 * Maps an ApiFormSubFieldOption to a FormSubFieldOption from its name and value, or returns null
 * for null input.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.forms;

import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiFormSubFieldOption;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.form.FormSubFieldOption;

public class ApiFormSubFieldOptionMapper implements Mapper<ApiFormSubFieldOption, FormSubFieldOption> {

    @Override
    public FormSubFieldOption map(ApiFormSubFieldOption entity) {
        return entity == null ? null : FormSubFieldOption.create(entity.name, entity.value);
    }
}
