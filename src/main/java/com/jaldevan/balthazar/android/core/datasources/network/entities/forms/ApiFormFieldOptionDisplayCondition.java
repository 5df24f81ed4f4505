package com.jaldevan.balthazar.android.core.datasources.network.entities.forms;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Display condition: either a composite of conditions joined by operator, or a criteria field name with its accepted values.
 */
public class ApiFormFieldOptionDisplayCondition {

    @Expose
    @SerializedName("operator")
    public String operator;

    @Expose
    @SerializedName("conditions")
    public List<ApiFormFieldOptionDisplayCondition> conditions;

    @Expose
    @SerializedName("criteria")
    public String criteria;

    @Expose
    @SerializedName("values")
    public List<ApiFormFieldValue> values;
}
