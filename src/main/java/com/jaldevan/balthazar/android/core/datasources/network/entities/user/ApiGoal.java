/*
 * Goal with a key, a title and points; points is boxed, so a goal without points reads as null.
 */
package com.jaldevan.balthazar.android.core.datasources.network.entities.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiGoal {

    @Expose
    @SerializedName("key")
    public String key;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("points")
    public Integer points;
}
