package com.jaldevan.balthazar.android.core.datasources.network.entities.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Boxed values stay null when absent; the mapper then uses 0 points and syncContent true.
 */
public class ApiMemberLevel {

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("minimumPoints")
    public Integer minimumPoints;

    @Expose
    @SerializedName("syncContent")
    public Boolean syncContent;

    @Expose
    @SerializedName("icon")
    public String icon;
}
