package com.jaldevan.balthazar.android.core.datasources.storage.files.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson form of one profile answer kept in file storage. value and valueId keep any JSON shape.
 */
public class FileUserProfileField {
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("value")
    public Object value;
    @Expose
    @SerializedName("valueId")
    public Object valueId;
}
