/*
 * Builds one ApiProfileField entity from a UserProfileField model; a null model gives null.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.user;

import com.jaldevan.balthazar.android.core.datasources.network.entities.user.ApiProfileField;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.user.UserProfileField;

public class ApiProfileFieldMapperInverse implements Mapper<UserProfileField, ApiProfileField> {

    @Override
    public ApiProfileField map(UserProfileField model) {
        ApiProfileField result = null;
        if (model != null) {
            result = new ApiProfileField();
            result.name = model.name();
            // The model's title() fills the entity's label, while the other fields keep their
            // names.
            result.label = model.title();
            result.value = model.value();
            result.valueId = model.valueId();
        }
        return result;
    }
}
