/*
 * Holds one event as it travels over the network: identifiers, text, dates kept as strings, an
 * address, attached media and links, and two loosely typed values. Each field carries a
 * LoganSquare @JsonField name, which ApiEvent$$JsonObjectMapper reads and writes, and Gson's
 * @Expose, so both libraries see the same set of fields.
 */
package com.jaldevan.balthazar.android.core.datasources.network.entities.events;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.google.gson.annotations.Expose;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiChild;

import java.util.ArrayList;
import java.util.List;

@JsonObject
public class ApiEvent {

    @Expose
    @JsonField(name = "id")
    public String id;

    @Expose
    @JsonField(name = "appIds")
    public String appIds;

    @Expose
    @JsonField(name = "type")
    public String type;

    @Expose
    @JsonField(name = "form")
    public String form;

    @Expose
    @JsonField(name = "name")
    public String name;

    @Expose
    @JsonField(name = "externalLink")
    public String externalLink;

    @Expose
    @JsonField(name = "slug")
    public String slug;

    @Expose
    @JsonField(name = "content")
    public String content;

    @Expose
    @JsonField(name = "title")
    public String title;

    @Expose
    @JsonField(name = "publishState")
    public String publishState;

    @Expose
    @JsonField(name = "parentsFixedAt")
    public String parentsFixedAt;

    @Expose
    @JsonField(name = "dateStart")
    public String dateStart;

    @Expose
    @JsonField(name = "dateEnd")
    public String dateEnd;

    /**
     * Boxed so that an absent or null "editor_access" stays null, distinct from false; only this
     * JSON name uses an underscore.
     */
    @Expose
    @JsonField(name = "editor_access")
    public Boolean editorAccess;

    /**
     * Starts empty, but parsing a non-array "medias" value replaces it with null, so readers
     * should still check for null; the same holds for linksToItem.
     */
    @Expose
    @JsonField(name = "medias")
    public List<ApiChild> medias = new ArrayList<>();

    @Expose
    @JsonField(name = "linksToItem")
    public List<ApiChild> linksToItem = new ArrayList<>();

    @Expose
    @JsonField(name = "updatedAt")
    public String updatedAt;

    @Expose
    @JsonField(name = "createdAt")
    public String createdAt;

    @Expose
    @JsonField(name = "owner")
    public String owner;

    @Expose
    @JsonField(name = "createdBy")
    public String createdBy;

    @Expose
    @JsonField(name = "address")
    public ApiAddress address;

    @Expose
    @JsonField(name = "contentType")
    public String contentType;

    /**
     * Declared as Object, so any JSON shape is accepted and callers must check the runtime type
     * before use; tags works the same way.
     */
    @Expose
    @JsonField(name = "memberLevel")
    public Object memberLevel;

    @Expose
    @JsonField(name = "tags")
    public Object tags;

}
