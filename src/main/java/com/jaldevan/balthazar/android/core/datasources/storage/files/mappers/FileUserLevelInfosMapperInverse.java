/*
 * Builds the file form of UserLevelInfos for storage. It sends the current and next levels through
 * FileUserLevelMapperInverse, the reverse of FileUserLevelInfosMapper. A null input gives null,
 * and either level may come out null by itself.
 */
package com.jaldevan.balthazar.android.core.datasources.storage.files.mappers;

import com.jaldevan.balthazar.android.core.datasources.storage.files.entities.FileUserLevel;
import com.jaldevan.balthazar.android.core.datasources.storage.files.entities.FileUserLevelInfos;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.user.UserLevel;
import com.jaldevan.balthazar.android.core.model.user.UserLevelInfos;

public class FileUserLevelInfosMapperInverse implements Mapper<UserLevelInfos, FileUserLevelInfos> {

    @Override
    public FileUserLevelInfos map(UserLevelInfos model) {
        if (model == null) {
            return null;
        }
        FileUserLevelInfos result = new FileUserLevelInfos();
        Mapper<UserLevel, FileUserLevel> levelMapper= new FileUserLevelMapperInverse();
        // A null level from the model is stored as a null entry, and FileUserLevelMapper turns it
        // back into null.
        result.currentLevel = levelMapper.map(model.currentLevel());
        result.nextLevel = levelMapper.map(model.nextLevel());
        return result;
    }
}
