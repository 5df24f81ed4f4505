/*
 * Turns a stored level into a domain UserLevel, filling defaults where the file lacks values. A
 * null record gives null.
 */
package com.jaldevan.balthazar.android.core.datasources.storage.files.mappers;

import com.jaldevan.balthazar.android.core.datasources.storage.files.entities.FileUserLevel;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.user.UserLevel;

public class FileUserLevelMapper implements Mapper<FileUserLevel, UserLevel> {

    @Override
    public UserLevel map(FileUserLevel model) {
        if (model == null) {
            return null;
        }
        // Missing values get defaults. An entry with no pointsRequired and no syncContent becomes
        // a level needing 0 points with syncContent true. id, title and icon pass through as
        // stored.
        return UserLevel.create(model.id,
                model.title,
                model.pointsRequired == null ? 0 : model.pointsRequired,
                model.syncContent == null ? true : model.syncContent,
                model.icon);
    }
}
