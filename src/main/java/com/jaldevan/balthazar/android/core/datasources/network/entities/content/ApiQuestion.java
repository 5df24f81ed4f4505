/*
 * Holds one question as it appears in the network data: nullable flags, numbers and strings, plus
 * lists of choices, categories and medias. It builds on the filterable-content base class, and its
 * fields carry names for both LoganSquare and Gson.
 */
package com.jaldevan.balthazar.android.core.datasources.network.entities.content;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

@JsonObject
public class ApiQuestion extends AbstractApiFilterableContent {

    @JsonField(name = "allowMultipleResponses")
    @Expose
    public Boolean allowMultipleResponses;

    @JsonField(name = "appIds")
    @Expose
    public String appIds;

    /**
     * This starts as an empty list, so a response without this key keeps it empty. A JSON null
     * read by the LoganSquare mapper sets it to null.
     */
    @JsonField(name = "categories")
    @Expose
    public List<ApiChild> categories = new ArrayList<>();

    @JsonField(name = "choices")
    @Expose
    public List<ApiQuestionChoice> choices = new ArrayList<>();

    @JsonField(name = "content")
    @Expose
    public String content;

    @JsonField(name = "createdAt")
    @Expose
    public String createdAt;

    @JsonField(name = "difficulty")
    @Expose
    public Integer difficulty;

    /**
     * The JSON name "editor_access" differs from the Java field name, so renaming the field does
     * not change the wire format.
     */
    @JsonField(name = "editor_access")
    @Expose
    public Boolean editorAccess;

    @JsonField(name = "excerpt")
    @Expose
    public String excerpt;

    @JsonField(name = "explanation")
    @Expose
    public String explanation;

    @JsonField(name = "id")
    @Expose
    public String id;

    @JsonField(name = "index")
    @Expose
    public Integer index;

    /**
     * Like categories, this is an empty list until a response sets it. Its elements use the same
     * child type and mapper.
     */
    @JsonField(name = "medias")
    @Expose
    public List<ApiChild> medias = new ArrayList<>();

    @JsonField(name = "name")
    @Expose
    public String name;

    @JsonField(name = "publishState")
    @Expose
    public String publishState;

    @JsonField(name = "quizzId")
    @Expose
    public String quizzId;

    @JsonField(name = "slug")
    @Expose
    public String slug;

    @JsonField(name = "title")
    @Expose
    public String title;

    @JsonField(name = "type")
    @Expose
    public String type;

    @JsonField(name = "updatedAt")
    @Expose
    public String updatedAt;

    @JsonField(name = "value")
    @Expose
    public Integer value;

    /**
     * The no-argument constructor is what the mapper calls before filling fields one by one.
     */
    public ApiQuestion() {
        super();
    }


}
