/*
 * Gson model of a sponsor as the API returns it: identity and publishing data, text content,
 * contact settings, an optional form reference, media, domains, links, tags and a nested sponsor
 * id.
 */
package com.jaldevan.balthazar.android.core.datasources.network.entities.sponsors;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiChild;

import java.util.ArrayList;
import java.util.List;

public class ApiSponsor  {

    @Expose
    @SerializedName("appIds")
    public String appIds;

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("type")
    public String type;

    @Expose
    @SerializedName("slug")
    public String slug;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("excerpt")
    public String excerpt;

    @Expose
    @SerializedName("url")
    public String url;

    @Expose
    @SerializedName("content")
    public String content;

    @Expose
    @SerializedName("secondaryContent")
    public String secondaryContent;

    /**
     * Primitive flag, so an absent key leaves false and callers cannot tell missing from disabled.
     * brochureActivated behaves the same way.
     */
    @Expose
    @SerializedName("callActivated")
    public boolean callActivated;

    @Expose
    @SerializedName("messengerUrl")
    public String messengerUrl;

    @Expose
    @SerializedName("whatsappUrl")
    public String whatsappUrl;

    @Expose
    @SerializedName("brochureActivated")
    public boolean brochureActivated;

    @Expose
    @SerializedName("form")
    public String form;

    @Expose
    @SerializedName("publishState")
    public String publishState;

    /**
     * Starts as an empty list, which Gson keeps when the key is absent because it builds the
     * object through the default constructor. An explicit JSON null still replaces it with null.
     * domains and linksToItem follow the same rule.
     */
    @Expose
    @SerializedName("medias")
    public List<ApiChild> medias = new ArrayList<>();

    @Expose
    @SerializedName("domains")
    public List<ApiDomain> domains = new ArrayList<>();

    @Expose
    @SerializedName("linksToItem")
    public List<ApiChild> linksToItem = new ArrayList<>();

    @Expose
    @SerializedName("parentsFixedAt")
    public String parentsFixedAt;

    @Expose
    @SerializedName("sponsorId")
    public ApiSponsorId sponsorId;

    /**
     * Typed Object, so its runtime type depends on the JSON value and must be checked before use.
     */
    @Expose
    @SerializedName("memberLevel")
    public Object memberLevel;

    /**
     * Has no initializer, so unlike the lists above it is null when the key is absent.
     */
    @Expose
    @SerializedName("tags")
    public List<String> tags;

    /**
     * Maps the snake_case key editor_access. As a Boolean, an absent value stays null.
     */
    @Expose
    @SerializedName("editor_access")
    public Boolean editorAccess;

    @Expose
    @SerializedName("contentType")
    public String contentType;

    @Expose
    @SerializedName("createdBy")
    public String createdBy;

    @Expose
    @SerializedName("owner")
    public String owner;

    @Expose
    @SerializedName("createdAt")
    public String createdAt;

    @Expose
    @SerializedName("updatedAt")
    public String updatedAt;

    @Expose
    @SerializedName("name")
    public String name;
}
