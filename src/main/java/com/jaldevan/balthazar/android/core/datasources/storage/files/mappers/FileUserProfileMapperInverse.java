/*
 * Builds the file form of a UserProfile, the reverse of FileUserProfileMapper. ListMapper runs
 * FileUserProfileFieldMapperInverse over each item of the domain list. The result is stored as the
 * profile's field list, which FileUserProfileMapper reads back. A null profile gives null.
 */
package com.jaldevan.balthazar.android.core.datasources.storage.files.mappers;

import com.jaldevan.balthazar.android.core.datasources.storage.files.entities.FileUserProfile;
import com.jaldevan.balthazar.android.core.datasources.storage.files.entities.FileUserProfileField;
import com.jaldevan.balthazar.android.core.mappers.ListMapper;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.user.UserProfile;
import com.jaldevan.balthazar.android.core.model.user.UserProfileField;

public class FileUserProfileMapperInverse implements Mapper<UserProfile, FileUserProfile> {

    @Override
    public FileUserProfile map(UserProfile model) {
        if (model == null) {
            return null;
        }
        FileUserProfile result = new FileUserProfile();

        Mapper<UserProfileField, FileUserProfileField> userProfileFieldMapperInverse = new FileUserProfileFieldMapperInverse();
        // The domain list comes from profileItemList and is stored under profileFieldList. A null
        // item comes out of the inverse field mapper as null.
        result.profileFieldList = new ListMapper<>(userProfileFieldMapperInverse).map(model.profileItemList());

        return result;
    }
}
