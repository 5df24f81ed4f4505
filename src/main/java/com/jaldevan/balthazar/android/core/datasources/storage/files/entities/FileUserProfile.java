package com.jaldevan.balthazar.android.core.datasources.storage.files.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson form of the user's profile answers kept in file storage.
 */
public class FileUserProfile {
    @Expose
    @SerializedName("profileFieldList")
    public List<FileUserProfileField> profileFieldList;
}
