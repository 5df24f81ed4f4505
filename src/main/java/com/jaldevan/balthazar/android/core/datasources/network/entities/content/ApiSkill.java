/*
 * Skill entity whose weight and minScore are primitive ints, so they read as 0 when the JSON
 * leaves them out, unlike the boxed fields elsewhere.
 */
package com.jaldevan.balthazar.android.core.datasources.network.entities.content;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Skill of a job: its questions, its weight, the minimum score and the texts shown on success or
 * failure.
 */
@JsonObject
public class ApiSkill {

    @JsonField
    @Expose
    @SerializedName("name")
    public String name;

    @JsonField
    @Expose
    @SerializedName("weight")
    public int weight;

    @JsonField
    @Expose
    @SerializedName("minScore")
    public int minScore;

    /**
     * The JSON keys are snake_case here, so both libraries get the name explicitly while the Java
     * field stays camelCase.
     */
    @JsonField(name = "text_success")
    @Expose
    @SerializedName("text_success")
    public String textSuccess;

    @JsonField(name = "text_failure")
    @Expose
    @SerializedName("text_failure")
    public String textFailure;

    /**
     * Questions are id and type references only.
     */
    @JsonField
    @Expose
    @SerializedName("questions")
    public List<ApiChild> questions;

    public ApiSkill() {
    }
}
