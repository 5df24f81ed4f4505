/*
 * Turns a list of ApiProfileField entities into one UserProfile. A ListMapper applies
 * ApiProfileFieldMapper to each entry, and UserProfile.create wraps the mapped list. A null list
 * gives a null profile, while an empty list still goes through the mapping.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.user;

import com.jaldevan.balthazar.android.core.datasources.network.entities.user.ApiProfileField;
import com.jaldevan.balthazar.android.core.mappers.ListMapper;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.user.UserProfile;
import com.jaldevan.balthazar.android.core.model.user.UserProfileField;

import java.util.List;

public class ApiProfileFieldListMapper implements Mapper<List<ApiProfileField>, UserProfile> {

    @Override
    public UserProfile map(List<ApiProfileField> model) {
        UserProfile user = null;
        if (model != null) {
            ListMapper<ApiProfileField, UserProfileField> listMapper = new ListMapper<>(new ApiProfileFieldMapper());
            List<UserProfileField> profileFieldList = listMapper.map(model);
            user = UserProfile.create(profileFieldList);
        }
        return user;
    }
}
