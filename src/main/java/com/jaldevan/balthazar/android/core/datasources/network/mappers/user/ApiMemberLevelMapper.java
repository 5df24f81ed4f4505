/*
 * Turns an ApiMemberLevel entity into a UserLevel model and fills in defaults for fields the API
 * may leave out; a null entity gives null.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.user;

import com.jaldevan.balthazar.android.core.datasources.network.entities.user.ApiMemberLevel;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.user.UserLevel;

public class ApiMemberLevelMapper implements Mapper<ApiMemberLevel, UserLevel> {

    @Override
    public UserLevel map(ApiMemberLevel model) {
        if (model == null) {
            return null;
        }
        // A level without minimumPoints is treated as needing 0 points.
        int minimumPoints = model.minimumPoints == null ? 0 : model.minimumPoints;
        // Content sync is on unless the API says otherwise
        boolean syncContent = model.syncContent == null ? true : model.syncContent;

        // The arguments run id, name, points, sync, icon, which differs from the order in which
        // the entity's fields are read above.
        return UserLevel.create(model.id, model.name, minimumPoints, syncContent, model.icon);
    }
}
