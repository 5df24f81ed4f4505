package com.jaldevan.balthazar.android.core.datasources.network.entities.forms;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Submitted value of a select field with sub fields: the option id and the chosen sub field ids.
 */
public class ApiPostFormSelectWithSubFields {

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("subfieldIds")
    public List<String> subfieldIds;
}
