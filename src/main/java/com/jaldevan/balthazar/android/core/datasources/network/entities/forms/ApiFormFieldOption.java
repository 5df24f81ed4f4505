package com.jaldevan.balthazar.android.core.datasources.network.entities.forms;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiChild;

/**
 * Option of a select field. name is the title shown, icon a media reference.
 */
public class ApiFormFieldOption {

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("value")
    public String value;

    @Expose
    @SerializedName("icon")
    public ApiChild icon;

    @Expose
    @SerializedName("displayIf")
    public ApiFormFieldOptionDisplayCondition displayIf;

    @Expose
    @SerializedName("subfield")
    public ApiFormSubField subfield;
}
