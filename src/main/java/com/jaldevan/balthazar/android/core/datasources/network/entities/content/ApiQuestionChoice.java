/*
 * One answer option of a question, with text, an explanation, a medium id and an integer weight,
 * readable by both LoganSquare and Gson.
 */
package com.jaldevan.balthazar.android.core.datasources.network.entities.content;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@JsonObject
public class ApiQuestionChoice {

    @Expose
    @JsonField
    @SerializedName("content")
    public String content;

    @Expose
    @JsonField
    @SerializedName("explanation")
    public String explanation;

    @Expose
    @JsonField
    @SerializedName("explanationMediumId")
    public String explanationMediumId;

    @Expose
    @JsonField
    @SerializedName("weight")
    public Integer weight;

    public ApiQuestionChoice() {
        super();
    }

}
