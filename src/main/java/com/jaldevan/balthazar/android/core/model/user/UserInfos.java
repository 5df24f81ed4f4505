/*
 * Immutable pair of the user's current level id and current point count, built through create.
 */
package com.jaldevan.balthazar.android.core.model.user;

public abstract class UserInfos {

    public static UserInfos create(String currentLevelId, int currentPoints) {
        return new AutoValue_UserInfos(currentLevelId, currentPoints);
    }

    public abstract String currentLevelId();

    public abstract int currentPoints();
}
