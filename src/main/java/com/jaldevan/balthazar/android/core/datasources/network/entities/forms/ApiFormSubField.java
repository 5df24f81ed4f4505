/*
 * Sub field attached to a select option: a label, its choices and its validation rules, each list
 * null when absent.
 */
package com.jaldevan.balthazar.android.core.datasources.network.entities.forms;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiFormSubField {

    @Expose
    @SerializedName("label")
    public String label;

    @Expose
    @SerializedName("options")
    public List<ApiFormSubFieldOption> options;

    @Expose
    @SerializedName("validation")
    public List<ApiFormFieldValidation> validation;
}
