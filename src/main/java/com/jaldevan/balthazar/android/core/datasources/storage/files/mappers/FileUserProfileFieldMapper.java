/*
 * Turns a stored profile field into a domain UserProfileField, copying name, title, value and
 * valueId. A null record gives null.
 */
package com.jaldevan.balthazar.android.core.datasources.storage.files.mappers;

import com.jaldevan.balthazar.android.core.datasources.storage.files.entities.FileUserProfileField;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.user.UserProfileField;

public class FileUserProfileFieldMapper implements Mapper<FileUserProfileField, UserProfileField> {

    @Override
    public UserProfileField map(FileUserProfileField model) {
        if (model == null) {
            return null;
        }
        return UserProfileField.create(model.name, model.title, model.value, model.valueId);
    }
}
