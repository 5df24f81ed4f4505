package com.jaldevan.balthazar.android.core.datasources.network.entities.sponsors;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Domain of a sponsor or a job, read by Gson in sponsors and by LoganSquare in jobs.
 */
@JsonObject
public class ApiDomain {

    @JsonField
    @Expose
    @SerializedName("id")
    public String id;

    @JsonField
    @Expose
    @SerializedName("name")
    public String name;

    public ApiDomain() {
    }
}
