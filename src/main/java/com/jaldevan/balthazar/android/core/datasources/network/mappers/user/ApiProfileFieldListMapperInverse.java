/*
 * Turns a UserProfile back into a list of ApiProfileField entities, the reverse of
 * ApiProfileFieldListMapper. The profile's profileItemList() is run through a ListMapper over
 * ApiProfileFieldMapperInverse. A null profile gives a null list rather than an empty one.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.user;

import com.jaldevan.balthazar.android.core.datasources.network.entities.user.ApiProfileField;
import com.jaldevan.balthazar.android.core.mappers.ListMapper;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.user.UserProfile;
import com.jaldevan.balthazar.android.core.model.user.UserProfileField;

import java.util.List;

public class ApiProfileFieldListMapperInverse implements Mapper<UserProfile, List<ApiProfileField>> {

    @Override
    public List<ApiProfileField> map(UserProfile model) {
        List<ApiProfileField> list = null;
        if (model != null) {
            Mapper<List<UserProfileField>, List<ApiProfileField>> listMapper =
                    new ListMapper<>(new ApiProfileFieldMapperInverse());
            list = listMapper.map(model.profileItemList());
        }
        return list;
    }
}
