package com.jaldevan.balthazar.android.core.datasources.network.entities.sponsors;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Sponsors chosen by the member, sent by id.
 */
public class ApiMultiSponsor {

    @Expose
    @SerializedName("sponsorinfos")
    public List<String> sponsorinfos;
}
