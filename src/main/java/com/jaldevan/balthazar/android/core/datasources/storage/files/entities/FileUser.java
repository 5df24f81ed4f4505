/*
 * Gson record of a user as kept in file storage. Each field is read and written under the JSON key
 * given by @SerializedName, and @Expose includes it for Gson set to serialize only exposed fields.
 * FileUserMapper turns it into a domain User and FileUserMapperInverse builds it back. Level and
 * profile data sit in nested records.
 */
package com.jaldevan.balthazar.android.core.datasources.storage.files.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FileUser {
    @Expose
    @SerializedName("id")
    public String id;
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
    @Expose
    @SerializedName("gravatarUrl")
    public String gravatarUrl;
    @Expose
    @SerializedName("token")
    public String token;
    /**
     * Holds whatever string FileUserMapperInverse produced: the encrypted token's string form when
     * it had keys and encryption worked, otherwise the plain token. Token at 26 is always stored
     * as given.
     */
    @Expose
    @SerializedName("refreshToken")
    public String refreshToken;
    @Expose
    @SerializedName("memberId")
    public String memberId;
    @Expose
    @SerializedName("birthdate")
    public String birthdate;
    /**
     * Boxed so that a missing key reads as null; FileUserMapper turns a null here into 0 points.
     */
    @Expose
    @SerializedName("points")
    public Integer points;
    @Expose
    @SerializedName("profilingSubmitted")
    public Boolean profilingSubmitted;
    @Expose
    @SerializedName("userLevelInfos")
    public FileUserLevelInfos userLevelInfos;
    @Expose
    @SerializedName("userProfile")
    public FileUserProfile userProfile;
}
