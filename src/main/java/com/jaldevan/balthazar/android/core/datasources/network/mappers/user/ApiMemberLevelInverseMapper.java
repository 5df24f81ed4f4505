/*
 * Builds an ApiMemberLevel entity from a UserLevel model, the reverse of ApiMemberLevelMapper; a
 * null model gives null.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.user;

import com.jaldevan.balthazar.android.core.datasources.network.entities.user.ApiMemberLevel;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.user.UserLevel;

public class ApiMemberLevelInverseMapper implements Mapper<UserLevel, ApiMemberLevel> {

    @Override
    public ApiMemberLevel map(UserLevel model) {
        ApiMemberLevel result = null;
        // syncContent is copied, so the setting is kept when read back.
        if (model != null) {
            result = new ApiMemberLevel();
            // Field names differ between the two sides: title goes to name and pointsRequired goes
            // to minimumPoints, while icon and id keep their names.
            result.name = model.title();
            result.icon = model.icon();
            result.minimumPoints = model.pointsRequired();
            result.id = model.id();
            result.syncContent = model.syncContent();
        }
        return result;
    }
}
