package com.jaldevan.balthazar.android.core.datasources.storage.files.mappers;

import com.jaldevan.balthazar.android.core.datasources.storage.files.entities.FileUserLevel;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.user.UserLevel;

/**
 * Writes a level to its file form; null in, null out. Only id, title and pointsRequired are
 * copied.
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
        result.pointsRequired = model.pointsRequired();
        return result;
    }
}
