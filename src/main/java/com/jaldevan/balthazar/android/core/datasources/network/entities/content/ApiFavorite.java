package com.jaldevan.balthazar.android.core.datasources.network.entities.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Favorite of the member: a course or quiz (contentType) of a category (contextId).
 */
public class ApiFavorite {

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("contextId")
    public String contextId;

    @Expose
    @SerializedName("contentType")
    public String contentType;
}
