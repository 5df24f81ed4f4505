/*
 * Gson model of a form holding its steps, medias and hidden fields as lists; a list that is absent
 * from the JSON stays null, not empty.
 */
package com.jaldevan.balthazar.android.core.datasources.network.entities.forms;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiMedia;

import java.util.List;

/**
 * Profiling form: its steps, the medias to download before display and its hidden fields.
 */
public class ApiForm {

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("name")
    public String name;

    /**
     * Steps keep their JSON order in the list.
     */
    @Expose
    @SerializedName("steps")
    public List<ApiFormStep> steps;

    @Expose
    @SerializedName("medias")
    public List<ApiMedia> medias;

    @Expose
    @SerializedName("hiddenFields")
    public List<ApiFormHiddenField> hiddenFields;
}
