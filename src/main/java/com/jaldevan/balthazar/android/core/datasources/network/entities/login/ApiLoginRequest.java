/*
 * Request body pairing e-mail and password, both set by the constructor and exposed to Gson under
 * the same keys; the fields stay public and mutable.
 */
package com.jaldevan.balthazar.android.core.datasources.network.entities.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the e-mail login.
 */
public class ApiLoginRequest {

    @Expose
    @SerializedName("email")
    public String email;

    @Expose
    @SerializedName("password")
    public String password;

    public ApiLoginRequest(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
