/*
 * Holds one category as returned by the content API, with Gson mapping each field to the JSON key
 * in its @SerializedName and inheriting the filter fields of AbstractApiFilterableContent. Nested
 * items in medias, linksToItem, children and categories are ApiChild entries, while payload keeps
 * any JSON shape as a raw tree.
 */
package com.jaldevan.balthazar.android.core.datasources.network.entities.content;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("CanBeFinal")
public class ApiCategory extends AbstractApiFilterableContent {

    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("contentType")
    public String contentType;
    @Expose
    @SerializedName("publishState")
    public String publishState;
    /**
     * The four list fields start empty, so an instance built without these keys reads as empty
     * lists rather than null.
     */
    @Expose
    @SerializedName("medias")
    public List<ApiChild> medias = new ArrayList<>();
    @Expose
    @SerializedName("linksToItem")
    public List<ApiChild> linksToItem = new ArrayList<>();
    @Expose
    @SerializedName("children")
    public List<ApiChild> children = new ArrayList<>();
    @Expose
    @SerializedName("categories")
    public List<ApiChild> categories =  new ArrayList<ApiChild>();
    /**
     * Kept as an untyped JsonElement so the payload can be an object, an array or a primitive;
     * payloadSchema travels beside it as a plain string.
     */
    @Expose
    @SerializedName("payload")
    public JsonElement payload;
    @Expose
    @SerializedName("payload_schema")
    public String payloadSchema;
    /**
     * Declared as Object, so Gson picks the Java type from the JSON value: a string gives a
     * String, a number a Double, an object a map.
     */
    @Expose
    @SerializedName("seeAllButtonText")
    public Object seeAllButtonText;
    @Expose
    @SerializedName("slug")
    public String slug;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("createdAt")
    public String createdAt;
    @Expose
    @SerializedName("updatedAt")
    public String updatedAt;
    @Expose
    @SerializedName("parentsFixedAt")
    public String parentsFixedAt;
    @Expose
    @SerializedName("tags")
    public List<String> tags;
    /**
     * Boxed so a missing key stays null and is told apart from false.
     */
    @Expose
    @SerializedName("locked")
    public Boolean locked;
    @Expose
    @SerializedName("mediaIcon")
    public String mediaIcon;
    @Expose
    @SerializedName("content")
    public String content;

    @Override
    public String toString() {
        // Builds a debug string in which strings are quoted and a null string shows as 'null';
        // categories, payload and payloadSchema are not part of it.
        return "ApiCategory{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", contentType='" + contentType + '\'' +
                ", publishState='" + publishState + '\'' +
                ", medias=" + medias +
                ", linksToItem=" + linksToItem +
                ", children=" + children +
                ", seeAllButtonText=" + seeAllButtonText +
                ", slug='" + slug + '\'' +
                ", name='" + name + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", parentsFixedAt='" + parentsFixedAt + '\'' +
                ", tags=" + tags +
                ", locked=" + locked +
                ", mediaIcon='" + mediaIcon + '\'' +
                ", content='" + content + '\'' +
                '}';
    }

}
