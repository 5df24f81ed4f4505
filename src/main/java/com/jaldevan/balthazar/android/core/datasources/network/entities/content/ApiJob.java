/*
 * Job payload that inherits the member-filter fields, so filteredByMemberFields, filtersIndexes
 * and numberOfActivatedMemberFilter are read with the job's own fields.
 */
package com.jaldevan.balthazar.android.core.datasources.network.entities.content;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaldevan.balthazar.android.core.datasources.network.entities.sponsors.ApiDomain;

import java.util.List;

/**
 * Job payload, parsed by LoganSquare and read back from the content cache by Gson.
 */
@JsonObject
public class ApiJob extends AbstractApiFilterableContent {

    @JsonField
    @Expose
    @SerializedName("id")
    public String id;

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
    @SerializedName("content")
    public String content;

    /**
     * Each skill nests its own list of question references.
     */
    @JsonField
    @Expose
    @SerializedName("skills")
    public List<ApiSkill> skills;

    /**
     * Categories come as id and type references, not full category objects.
     */
    @JsonField
    @Expose
    @SerializedName("categories")
    public List<ApiChild> categories;

    @JsonField
    @Expose
    @SerializedName("domains")
    public List<ApiDomain> domains;

    /**
     * The public no-arg constructor is what a mapper calls before filling fields, as ApiChild's
     * mapper does.
     */
    public ApiJob() {
    }
}
