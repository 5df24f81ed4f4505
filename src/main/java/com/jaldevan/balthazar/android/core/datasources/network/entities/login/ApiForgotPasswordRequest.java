/*
 * Gson body holding only the e-mail, set once by the constructor and kept exactly as given.
 */
package com.jaldevan.balthazar.android.core.datasources.network.entities.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the forgotten password request.
 */
public class ApiForgotPasswordRequest {

    @Expose
    @SerializedName("email")
    public String email;

    public ApiForgotPasswordRequest(String email) {
        this.email = email;
    }
}
