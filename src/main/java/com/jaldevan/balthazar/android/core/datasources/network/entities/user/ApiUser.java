/*
 * Gson model of a user account: id, audit fields, username, names, email, birthdate, gravatar URL
 * and the nested member profile.
 */
package com.jaldevan.balthazar.android.core.datasources.network.entities.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiUser {

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("createdBy")
    public String createdBy;

    @Expose
    @SerializedName("owner")
    public String owner;

    @Expose
    @SerializedName("createdAt")
    public String createdAt;

    @Expose
    @SerializedName("updatedAt")
    public String updatedAt;

    @Expose
    @SerializedName("username")
    public String username;

    @Expose
    @SerializedName("firstname")
    public String firstname;

    @Expose
    @SerializedName("lastname")
    public String lastname;

    @Expose
    @SerializedName("email")
    public String email;

    /**
     * Kept as the raw API string. No date parsing happens here, unlike in
     * ApiSponsorFormAppointment.map.
     */
    @Expose
    @SerializedName("birthdate")
    public String birthdate;

    /**
     * Parsed by Gson as a nested object. It is null when the key is absent or null.
     */
    @Expose
    @SerializedName("member")
    public ApiMember member;

    @Expose
    @SerializedName("gravatarUrl")
    public String gravatarUrl;
}
