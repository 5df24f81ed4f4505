/*
 * Turns a stored level-info record into the domain UserLevelInfos by passing its current and next
 * levels through FileUserLevelMapper. A null record gives null.
 */
package com.jaldevan.balthazar.android.core.datasources.storage.files.mappers;

import com.jaldevan.balthazar.android.core.datasources.storage.files.entities.FileUserLevel;
import com.jaldevan.balthazar.android.core.datasources.storage.files.entities.FileUserLevelInfos;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.user.UserLevel;
import com.jaldevan.balthazar.android.core.model.user.UserLevelInfos;

public class FileUserLevelInfosMapper implements Mapper<FileUserLevelInfos, UserLevelInfos> {

    @Override
    public UserLevelInfos map(FileUserLevelInfos model) {
        if (model == null) {
            return null;
        }

        // Each level is mapped on its own, so a null current or next level becomes null while the
        // other is still converted.
        Mapper<FileUserLevel, UserLevel> levelMapper = new FileUserLevelMapper();
        return UserLevelInfos.create(levelMapper.map(model.currentLevel), levelMapper.map(model.nextLevel));
    }
}
