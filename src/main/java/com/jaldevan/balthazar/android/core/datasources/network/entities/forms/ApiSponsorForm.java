package com.jaldevan.balthazar.android.core.datasources.network.entities.forms;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiChild;
import com.jaldevan.balthazar.android.core.datasources.network.entities.sponsors.ApiSponsorId;

import java.util.List;

/**
 * Gson model of a sponsor form. sponsorId may come as an object or a plain id, see
 * ApiSponsorFormDeserializer.
 */
public class ApiSponsorForm {

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("sponsorForm")
    public ApiFormStep sponsorForm;

    @Expose
    @SerializedName("sponsorId")
    public ApiSponsorId sponsorId;

    @Expose
    @SerializedName("medias")
    public List<ApiChild> medias;
}
