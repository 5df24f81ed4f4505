package com.jaldevan.balthazar.android.core.datasources.network.entities.errors;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Error body of a failed request: an error code and a message for the user.
 */
public class ApiError {

    @Expose
    @SerializedName("error")
    public String error;

    @Expose
    @SerializedName("summary")
    public String summary;
}
