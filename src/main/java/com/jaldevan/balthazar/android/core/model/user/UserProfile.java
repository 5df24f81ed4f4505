/*
 * Immutable wrapper around the required, ordered list of fields that make up a user profile.
 */
package com.jaldevan.balthazar.android.core.model.user;

import java.util.List;

public abstract class UserProfile {

    public static UserProfile create(List<UserProfileField> profileItemList) {
        return new AutoValue_UserProfile(profileItemList);
    }

    public abstract List<UserProfileField> profileItemList();

}
