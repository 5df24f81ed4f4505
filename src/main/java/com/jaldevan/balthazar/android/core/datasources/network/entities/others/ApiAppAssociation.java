package com.jaldevan.balthazar.android.core.datasources.network.entities.others;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Links a profiling answer (type is the field name, value the answer) to the app it selects.
 */
public class ApiAppAssociation {

    @Expose
    @SerializedName("appId")
    public String appId;

    @Expose
    @SerializedName("type")
    public String type;

    @Expose
    @SerializedName("value")
    public String value;
}
