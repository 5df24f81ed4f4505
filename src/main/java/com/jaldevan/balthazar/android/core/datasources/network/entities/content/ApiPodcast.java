package com.jaldevan.balthazar.android.core.datasources.network.entities.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Podcast entry of the member: the content (contentType) of a category (contextId) to be read aloud.
 */
public class ApiPodcast {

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
