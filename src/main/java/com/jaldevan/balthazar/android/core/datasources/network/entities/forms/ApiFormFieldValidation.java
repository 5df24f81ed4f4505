package com.jaldevan.balthazar.android.core.datasources.network.entities.forms;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Validation rule of a field. An entry carrying required only sets the required flag and its message.
 */
public class ApiFormFieldValidation {

    @Expose
    @SerializedName("required")
    public Boolean required;

    @Expose
    @SerializedName("message")
    public String message;

    @Expose
    @SerializedName("pattern")
    public String pattern;

    @Expose
    @SerializedName("min")
    public Object min;

    @Expose
    @SerializedName("nbMax")
    public int nbMax;
}
