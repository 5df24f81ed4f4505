/*
 * Writes a domain profile field to its file form, the reverse of FileUserProfileFieldMapper. It
 * copies name, title, value and valueId one to one, and a null field gives null.
 */
package com.jaldevan.balthazar.android.core.datasources.storage.files.mappers;

import com.jaldevan.balthazar.android.core.datasources.storage.files.entities.FileUserProfileField;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.user.UserProfileField;

public class FileUserProfileFieldMapperInverse implements Mapper<UserProfileField, FileUserProfileField> {

    @Override
    public FileUserProfileField map(UserProfileField model) {
        if (model == null) {
            return null;
        }
        FileUserProfileField result = new FileUserProfileField();
        result.name = model.name();
        result.title = model.title();
        result.value = model.value();
        result.valueId = model.valueId();
        return result;
    }
}
