/*
 * Builds an ApiGoal entity from a UserGoal model by copying its title, points and key; a null
 * model gives null.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.user;

import com.jaldevan.balthazar.android.core.datasources.network.entities.user.ApiGoal;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.user.UserGoal;

public class ApiGoalInverseMapper implements Mapper<UserGoal, ApiGoal> {

    @Override
    public ApiGoal map(UserGoal model) {
        ApiGoal result = null;
        if (model != null) {
            result = new ApiGoal();
            result.title = model.title();
            // Points are copied as they are; ApiGoalMapper turns a null back into 0 when reading.
            result.points = model.points();
            result.key = model.key();
        }
        return result;
    }
}
