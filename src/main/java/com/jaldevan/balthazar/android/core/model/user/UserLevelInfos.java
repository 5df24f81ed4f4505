/*
 * Immutable pairing of a current and a next UserLevel, built through create. Either level may be
 * null.
 */
package com.jaldevan.balthazar.android.core.model.user;

import android.support.annotation.Nullable;

public abstract class UserLevelInfos {

    public static UserLevelInfos create(UserLevel currentLevel, UserLevel nextLevel) {
        return new AutoValue_UserLevelInfos(currentLevel, nextLevel);
    }

    @Nullable
    public abstract UserLevel currentLevel();

    @Nullable
    public abstract UserLevel nextLevel();

}
