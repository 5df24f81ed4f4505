/*
 * Plain holder for one media item: every field is public and filled by its JSON name, with the
 * numbers and the forceSync flag boxed so absent values stay null instead of turning into 0 or
 * false.
 */
package com.jaldevan.balthazar.android.core.datasources.network.entities.content;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Media payload, read by LoganSquare from the media routes and by Gson inside forms, application
 * descriptions and the content cache.
 */
@JsonObject
public class ApiMedia {

    /**
     * A single string, not a list, even though the name is plural.
     */
    @JsonField
    @Expose
    @SerializedName("appIds")
    public String appIds;

    /**
     * Timestamps stay raw strings; no date parsing happens here.
     */
    @JsonField
    @Expose
    @SerializedName("createdAt")
    public String createdAt;

    /**
     * Boxed, so an absent flag stays null.
     */
    @JsonField
    @Expose
    @SerializedName("forceSync")
    public Boolean forceSync;

    /**
     * Boxed, so a missing height or width reads as null; check before unboxing or doing
     * arithmetic.
     */
    @JsonField
    @Expose
    @SerializedName("height")
    public Integer height;

    @JsonField
    @Expose
    @SerializedName("id")
    public String id;

    @JsonField
    @Expose
    @SerializedName("mime")
    public String mime;

    @JsonField
    @Expose
    @SerializedName("name")
    public String name;

    /**
     * Parents are id and type references, each an ApiChild.
     */
    @JsonField
    @Expose
    @SerializedName("parents")
    public List<ApiChild> parents;

    @JsonField
    @Expose
    @SerializedName("title")
    public String title;

    @JsonField
    @Expose
    @SerializedName("type")
    public String type;

    @JsonField
    @Expose
    @SerializedName("updatedAt")
    public String updatedAt;

    @JsonField
    @Expose
    @SerializedName("url")
    public String url;

    /**
     * A second address for the same media next to url; either may be absent.
     */
    @JsonField
    @Expose
    @SerializedName("urlCompressed")
    public String urlCompressed;

    @JsonField
    @Expose
    @SerializedName("width")
    public Integer width;

    public ApiMedia() {
    }
}
