/*
 * Gson model of the member profile attached to a user: tokens, phone, study and job-search
 * answers, and a points count.
 */
package com.jaldevan.balthazar.android.core.datasources.network.entities.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiMember {

    /**
     * Stored as received. Nothing here reads, refreshes or clears it.
     */
    @Expose
    @SerializedName("token")
    public String token;
    @Expose
    @SerializedName("refreshToken")
    public String refreshToken;
    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("phone")
    public String phone;
    /**
     * Holds the linked user as a String, while ApiUser embeds a full ApiMember, so the two refer
     * to each other in different shapes.
     */
    @Expose
    @SerializedName("user")
    public String user;
    @Expose
    @SerializedName("createdAt")
    public String createdAt;
    @Expose
    @SerializedName("updatedAt")
    public String updatedAt;
    @Expose
    @SerializedName("levelOfEducation")
    public String levelOfEducation;
    @Expose
    @SerializedName("major")
    public String major;
    @Expose
    @SerializedName("minor")
    public String minor;
    @Expose
    @SerializedName("branch")
    public String branch;
    @Expose
    @SerializedName("level")
    public String level;
    @Expose
    @SerializedName("currentDegree")
    public String currentDegree;
    /**
     * Boolean wrappers keep an absent answer as null, separate from false. The same holds for the
     * flags below, and for points as an Integer.
     */
    @Expose
    @SerializedName("lookingForStudies")
    public Boolean lookingForStudies;
    @Expose
    @SerializedName("payForStudies")
    public Boolean payForStudies;
    @Expose
    @SerializedName("state")
    public String state;
    @Expose
    @SerializedName("currentAlternance")
    public Boolean currentAlternance;
    @Expose
    @SerializedName("wishedAlternance")
    public Boolean wishedAlternance;
    @Expose
    @SerializedName("lookingForJobs")
    public Boolean lookingForJobs;
    @Expose
    @SerializedName("points")
    public Integer points;
}
