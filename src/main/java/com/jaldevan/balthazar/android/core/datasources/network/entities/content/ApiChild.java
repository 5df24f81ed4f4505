package com.jaldevan.balthazar.android.core.datasources.network.entities.content;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reference to a content item by id and type, read by both Gson and LoganSquare.
 */
@JsonObject
public class ApiChild {

    @JsonField
    @Expose
    @SerializedName("id")
    public String id;

    @JsonField
    @Expose
    @SerializedName("type")
    public String type;

    public ApiChild() {
    }

    @Override
    public String toString() {
        return "ApiChild{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
