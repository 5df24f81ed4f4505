/*
 * Turns an ApiMember entity into UserInfos, keeping its level as it is and reading missing points
 * as 0; a null member gives null.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.user;

import com.jaldevan.balthazar.android.core.datasources.network.entities.user.ApiMember;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.user.UserInfos;

public class ApiMemberMapper implements Mapper<ApiMember, UserInfos> {

    @Override
    public UserInfos map(ApiMember model) {
        if (model == null) {
            return null;
        }
        int points = model.points == null ? 0 : model.points;
        return UserInfos.create(model.level, points);
    }
}
