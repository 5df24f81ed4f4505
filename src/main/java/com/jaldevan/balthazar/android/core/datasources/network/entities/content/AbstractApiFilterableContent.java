package com.jaldevan.balthazar.android.core.datasources.network.entities.content;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Filter fields shared by the contents that can be kept or dropped by the member's profile
 * values. Read by Gson (categories) and by LoganSquare (posts, quizzes, questions, jobs).
 */
@JsonObject
public class AbstractApiFilterableContent {

    @JsonField
    @Expose
    @SerializedName("filteredByMemberFields")
    public boolean filteredByMemberFields;

    /**
     * A JSON object, kept as its text: index name to the list of allowed member values.
     */
    @JsonField
    @Expose
    @SerializedName("filtersIndexes")
    public String filtersIndexes;

    @JsonField
    @Expose
    @SerializedName("numberOfActivatedMemberFilter")
    public int numberOfActivatedMemberFilter;

    public AbstractApiFilterableContent() {
    }
}
