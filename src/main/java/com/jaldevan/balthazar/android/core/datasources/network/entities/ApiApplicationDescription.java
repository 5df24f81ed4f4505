package com.jaldevan.balthazar.android.core.datasources.network.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiMedia;

/**
 * Application of the catalog, with its Play Store id and its icon.
 */
public class ApiApplicationDescription {

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("playStoreAppId")
    public String playStoreAppId;

    @Expose
    @SerializedName("appIcon")
    public ApiMedia appIcon;
}
