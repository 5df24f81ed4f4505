/*
 * Reverse of FileUserLevelMapper, copying all five level fields one to one.
 */
package com.jaldevan.balthazar.android.core.datasources.storage.files.mappers;

import com.jaldevan.balthazar.android.core.datasources.storage.files.entities.FileUserLevel;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.user.UserLevel;

/**
 * Writes a level to its file form; null in, null out.
 */
public class FileUserLevelMapperInverse implements Mapper<UserLevel, FileUserLevel> {

    @Override
    public FileUserLevel map(UserLevel model) {
        if (model == null) {
            return null;
        }
        FileUserLevel result = new FileUserLevel();
        result.id = model.id();
        result.title = model.title();
        // Both values are copied as the model holds them, so reading back restores them; the 0 and
        // true defaults only apply when the file lacks them.
        result.pointsRequired = model.pointsRequired();
        result.syncContent = model.syncContent();
        result.icon = model.icon();
        return result;
    }
}
