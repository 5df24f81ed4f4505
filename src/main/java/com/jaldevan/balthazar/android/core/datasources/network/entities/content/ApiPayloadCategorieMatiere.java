package com.jaldevan.balthazar.android.core.datasources.network.entities.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payload of an annals category (schema categorie_matiere): coefficient and duration.
 */
public class ApiPayloadCategorieMatiere {

    @Expose
    @SerializedName("ponderation")
    public Integer ponderation;

    @Expose
    @SerializedName("timer")
    public Integer timer;
}
