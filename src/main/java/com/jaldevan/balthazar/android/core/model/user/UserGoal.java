/*
 * Immutable goal made of an optional key, an optional title and a point count. DAILY_GOAL_KEY is
 * the key string exposed for the daily goal.
 */
package com.jaldevan.balthazar.android.core.model.user;

import android.support.annotation.Nullable;

public abstract class UserGoal {

    public static final String DAILY_GOAL_KEY = "dailyGoal";

    public static UserGoal create(String key, String title, int points) {
        return new AutoValue_UserGoal(key, title, points);
    }

    @Nullable
    public abstract String key();

    @Nullable
    public abstract String title();

    public abstract int points();
}
