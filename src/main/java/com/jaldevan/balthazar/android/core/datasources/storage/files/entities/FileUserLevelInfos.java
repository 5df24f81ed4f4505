package com.jaldevan.balthazar.android.core.datasources.storage.files.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson form of the user's current and next levels kept in file storage.
 */
public class FileUserLevelInfos {
    @Expose
    @SerializedName("currentLevel")
    public FileUserLevel currentLevel;
    @Expose
    @SerializedName("nextLevel")
    public FileUserLevel nextLevel;
}
