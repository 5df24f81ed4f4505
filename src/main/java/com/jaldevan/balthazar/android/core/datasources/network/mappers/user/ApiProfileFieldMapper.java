/*
 * Turns one ApiProfileField entity into a UserProfileField model, passing name, label, value and
 * valueId to UserProfileField.create unchecked; a null entity gives null.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.user;

import com.jaldevan.balthazar.android.core.datasources.network.entities.user.ApiProfileField;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.user.UserProfileField;

public class ApiProfileFieldMapper implements Mapper<ApiProfileField, UserProfileField> {

    @Override
    public UserProfileField map(ApiProfileField model) {
        return model == null ? null
                : UserProfileField.create(model.name, model.label, model.value, model.valueId);
    }
}
