/*
 * One sub field choice, holding a name and a value as plain strings.
 */
package com.jaldevan.balthazar.android.core.datasources.network.entities.forms;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiFormSubFieldOption {

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("value")
    public String value;
}
