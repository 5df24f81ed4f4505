/*
 * Turns an ApiGoal entity into a UserGoal model; a null entity gives null.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.user;

import com.jaldevan.balthazar.android.core.datasources.network.entities.user.ApiGoal;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.user.UserGoal;

public class ApiGoalMapper implements Mapper<ApiGoal, UserGoal> {

    @Override
    public UserGoal map(ApiGoal model) {
        UserGoal goal = null;
        if (model != null) {
            // A missing points value becomes 0, so a goal sent without points reads as worth 0.
            int points = model.points == null ? 0 : model.points;
            goal = UserGoal.create(model.key, model.title, points);
        }
        return goal;
    }
}
