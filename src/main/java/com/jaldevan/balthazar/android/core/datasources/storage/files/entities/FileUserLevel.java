package com.jaldevan.balthazar.android.core.datasources.storage.files.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson form of a user level kept in file storage. Boxed values read back as null when absent.
 */
public class FileUserLevel {
    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("pointsRequired")
    public Integer pointsRequired;
    @Expose
    @SerializedName("syncContent")
    public Boolean syncContent;
    @Expose
    @SerializedName("icon")
    public String icon;
}
