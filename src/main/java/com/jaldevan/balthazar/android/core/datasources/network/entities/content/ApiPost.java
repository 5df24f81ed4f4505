/*
 * Holds one post as received from the network, with fields readable both by LoganSquare, through
 * @JsonField and the ApiPost mapper, and by Gson, through @Expose and @SerializedName; everything
 * not declared here comes from AbstractApiFilterableContent.
 */
package com.jaldevan.balthazar.android.core.datasources.network.entities.content;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@JsonObject
public class ApiPost extends AbstractApiFilterableContent {
    @JsonField
    @Expose
    @SerializedName("createdBy")
    public String createdBy;
    @JsonField
    @Expose
    @SerializedName("owner")
    public String owner;
    @JsonField
    @Expose
    @SerializedName("appIds")
    public String appIds;
    /**
     * Gson reads and writes this under editor_access, while the LoganSquare mapper uses the field
     * name editorAccess, so the two libraries expect different JSON keys.
     */
    @JsonField
    @Expose
    @SerializedName("editor_access")
    public Boolean editorAccess;
    /**
     * The three lists start empty, so a post built without these keys has non-null lists; the
     * LoganSquare mapper sets them to null when the key is present but not an array.
     */
    @JsonField
    @Expose
    @SerializedName("categories")
    public List<ApiChild> categories = new ArrayList<>();
    @JsonField
    @Expose
    @SerializedName("name")
    public String name;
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
    @SerializedName("publishState")
    public String publishState;
    @JsonField
    @Expose
    @SerializedName("medias")
    public List<ApiChild> medias = new ArrayList<>();
    @JsonField
    @Expose
    @SerializedName("linksToItem")
    public List<ApiChild> linksToItem = new ArrayList<>();
    @JsonField
    @Expose
    @SerializedName("slug")
    public String slug;
    @JsonField
    @Expose
    @SerializedName("createdAt")
    public String createdAt;
    @JsonField
    @Expose
    @SerializedName("updatedAt")
    public String updatedAt;
    @JsonField
    @Expose
    @SerializedName("parentsFixedAt")
    public String parentsFixedAt;
    @JsonField
    @Expose
    @SerializedName("excerpt")
    public String excerpt;
    @JsonField
    @Expose
    @SerializedName("content")
    public String content;
    @JsonField
    @Expose
    @SerializedName("id")
    public String id;
    /**
     * A primitive, so it defaults to false and is always written by the mapper, which also turns a
     * JSON null into false.
     */
    @JsonField
    @Expose
    @SerializedName("textToSpeech")
    public boolean textToSpeech;

    /**
     * The mapper creates each instance through this no-argument constructor before filling its
     * fields.
     */
    public ApiPost() {
    }

    @Override
    public String toString() {
        // Lists only this class's fields, leaving out textToSpeech and everything inherited; the
        // lists print through their own toString.
        return "ApiPost{" +
                "createdBy='" + createdBy + '\'' +
                ", owner='" + owner + '\'' +
                ", appIds='" + appIds + '\'' +
                ", editorAccess=" + editorAccess +
                ", categories=" + categories +
                ", name='" + name + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", publishState='" + publishState + '\'' +
                ", medias=" + medias +
                ", linksToItem=" + linksToItem +
                ", slug='" + slug + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", parentsFixedAt='" + parentsFixedAt + '\'' +
                ", excerpt='" + excerpt + '\'' +
                ", content='" + content + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
