/*
 * Gson entity naming an extra app by id and name, along with the apiKey string it carries.
 */
package com.jaldevan.balthazar.android.core.datasources.network.entities.others;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiExtraApp {

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("apiKey")
    public String apiKey;
}
