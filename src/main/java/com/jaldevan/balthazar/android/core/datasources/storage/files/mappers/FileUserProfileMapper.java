/*
 * Turns a stored profile into a domain UserProfile. ListMapper runs FileUserProfileFieldMapper
 * over each entry of the stored field list, and the resulting list is handed to
 * UserProfile.create. A null profile gives null.
 */
package com.jaldevan.balthazar.android.core.datasources.storage.files.mappers;

import com.jaldevan.balthazar.android.core.datasources.storage.files.entities.FileUserProfile;
import com.jaldevan.balthazar.android.core.datasources.storage.files.entities.FileUserProfileField;
import com.jaldevan.balthazar.android.core.mappers.ListMapper;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.user.UserProfile;
import com.jaldevan.balthazar.android.core.model.user.UserProfileField;

import java.util.List;

public class FileUserProfileMapper implements Mapper<FileUserProfile, UserProfile> {

    @Override
    public UserProfile map(FileUserProfile model) {
        if (model == null) {
            return null;
        }

        Mapper<FileUserProfileField, UserProfileField> userProfileFieldMapper = new FileUserProfileFieldMapper();
        // A null entry in the stored list comes out of the field mapper as null.
        List<UserProfileField> userProfileFieldList = new ListMapper<>(userProfileFieldMapper).map(model.profileFieldList);

        return UserProfile.create(userProfileFieldList);
    }
}
