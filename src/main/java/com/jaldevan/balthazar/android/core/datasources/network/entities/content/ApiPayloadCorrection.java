package com.jaldevan.balthazar.android.core.datasources.network.entities.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payload of an annals correction: its maximum grade.
 */
public class ApiPayloadCorrection {

    @Expose
    @SerializedName("grade")
    public int grade;
}
