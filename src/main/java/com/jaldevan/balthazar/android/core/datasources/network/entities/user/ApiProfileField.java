package com.jaldevan.balthazar.android.core.datasources.network.entities.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the member's profile. value and valueId keep whatever JSON shape the server sends.
 */
public class ApiProfileField {

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("label")
    public String label;

    @Expose
    @SerializedName("value")
    public Object value;

    @Expose
    @SerializedName("valueId")
    public Object valueId;
}
