/*
 * Gson form of an access token with its refresh token, read and written under the JSON names
 * given.
 */
package com.jaldevan.balthazar.android.core.datasources.network.entities.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiToken {

    @Expose
    @SerializedName("token")
    public String token;

    @Expose
    @SerializedName("refreshToken")
    public String refreshToken;
}
