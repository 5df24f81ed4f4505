/*
 * Base type for a signed-in account. Abstract accessors define ten immutable values, and four
 * mutable fields beside them hold the profiling flag, level infos, point total and profile. The
 * first create builds the concrete value. The second copies an existing user with new tokens and
 * carries the mutable state across.
 */
package com.jaldevan.balthazar.android.core.model.user;

import android.support.annotation.Nullable;

import java.util.Date;

public abstract class User {

    public abstract String id();

    public abstract String username();

    @Nullable
    public abstract String firstname();

    @Nullable
    public abstract String lastname();

    public abstract String email();

    @Nullable
    public abstract String gravatarUrl();

    @Nullable
    public abstract String token();

    @Nullable
    public abstract String refreshToken();

    @Nullable
    public abstract String memberId();

    @Nullable
    public abstract Date birthdate();

    /**
     * This state is not passed to the constructor and is absent from toString, equals and
     * hashCode. The fields start as false, null, 0 and null until their setters are called.
     */
    private boolean profilingSubmitted = false;
    private UserLevelInfos userLevelInfos;
    private int points;
    private UserProfile userProfile;

    public static User create(String id, String username, String firstname, String lastname, String email, String gravatarUrl, String token, String refreshToken, String memberId, Date birthdate) {
        return new AutoValue_User(id, username, firstname, lastname, email, gravatarUrl, token, refreshToken, memberId, birthdate);
    }

    /**
     * Copies every immutable value except the two tokens, which are replaced. It then copies the
     * four mutable fields, so the new object keeps the profiling flag, level infos, profile and
     * points. The level infos and profile objects are shared with the old user, not cloned.
     */
    public static User create(User user, String newToken, String newRefreshToken) {
        User resultUser = new AutoValue_User(user.id(),
                user.username(),
                user.firstname(),
                user.lastname(),
                user.email(),
                user.gravatarUrl(),
                newToken,
                newRefreshToken,
                user.memberId(),
                user.birthdate());

        resultUser.setProfilingSubmitted(user.profilingSubmitted);
        resultUser.setUserLevelInfos(user.userLevelInfos());
        resultUser.setUserProfile(user.userProfile());
        resultUser.setPoints(user.points());

        return resultUser;
    }

    public boolean isProfilingSubmitted() {
        return profilingSubmitted;
    }

    public void setProfilingSubmitted(boolean profilingSubmitted) {
        this.profilingSubmitted = profilingSubmitted;
    }

    public UserLevelInfos userLevelInfos() {
        return userLevelInfos;
    }

    public void setUserLevelInfos(UserLevelInfos userLevelInfos) {
        this.userLevelInfos = userLevelInfos;
    }

    public int points() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public UserProfile userProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }
}
