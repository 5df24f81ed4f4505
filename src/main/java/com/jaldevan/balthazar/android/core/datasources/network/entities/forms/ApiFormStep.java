/*
 * One form step: a name, a title and its fields in list order; also the type of a sponsor form's
 * sponsorForm.
 */
package com.jaldevan.balthazar.android.core.datasources.network.entities.forms;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiFormStep {

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("fields")
    public List<ApiFormField> fields;
}
