/*
 * Holds one quiz as read from the network, extending AbstractApiFilterableContent with its own
 * fields, each tagged with the JSON key the LoganSquare mapper reads and writes.
 */
package com.jaldevan.balthazar.android.core.datasources.network.entities.content;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

@JsonObject
public class ApiQuiz extends AbstractApiFilterableContent {

    /**
     * The four list fields start as empty lists, so a payload without the key leaves an empty
     * list, while an explicit non-array value makes the mapper set null.
     */
    @Expose
    @JsonField(name = "categories")
    public List<ApiChild> categories = new ArrayList<>();

    @Expose
    @JsonField(name = "content")
    public String content;

    @JsonField(name = "contentType")
    public String contentType;

    @Expose
    @JsonField(name = "createdAt")
    public String createdAt;

    @Expose
    @JsonField(name = "createdBy")
    public String createdBy;

    @Expose
    @JsonField(name = "displayResultAfterEachQuestion")
    public Boolean displayResultAfterEachQuestion;

    @Expose
    @JsonField(name = "editor_access")
    public Boolean editorAccess;

    @Expose
    @JsonField(name = "id")
    public String id;

    @Expose
    @JsonField(name = "medias")
    public List<ApiChild> medias = new ArrayList<>();

    @Expose
    @JsonField(name = "linksToItem")
    public List<ApiChild> linksToItem = new ArrayList<>();

    @Expose
    @JsonField(name = "name")
    public String name;

    @Expose
    @JsonField(name = "owner")
    public String owner;

    @Expose
    @JsonField(name = "payload_schema")
    public String payloadSchema;

    @Expose
    @JsonField(name = "publishState")
    public String publishState;

    @Expose
    @JsonField(name = "questions")
    public List<ApiQuestion> questions = new ArrayList<>();

    @Expose
    @JsonField(name = "slug")
    public String slug;

    @Expose
    @JsonField(name = "title")
    public String title;

    @Expose
    @JsonField(name = "type")
    public String type;

    @Expose
    @JsonField(name = "updatedAt")
    public String updatedAt;

    @Expose
    @JsonField(name = "appIds")
    public String appIds;
}
