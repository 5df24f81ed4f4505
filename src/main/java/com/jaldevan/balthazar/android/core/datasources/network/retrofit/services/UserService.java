/*
 * Declares the Retrofit endpoints for user data: updating a user, reading the profile and a
 * member, and listing goals and member levels. Every path has a leading slash, so only the base
 * URL's host is kept.
 */
package com.jaldevan.balthazar.android.core.datasources.network.retrofit.services;

import com.jaldevan.balthazar.android.core.datasources.network.entities.user.ApiGoal;
import com.jaldevan.balthazar.android.core.datasources.network.entities.user.ApiMember;
import com.jaldevan.balthazar.android.core.datasources.network.entities.user.ApiMemberLevel;
import com.jaldevan.balthazar.android.core.datasources.network.entities.user.ApiProfileField;
import com.jaldevan.balthazar.android.core.datasources.network.entities.user.ApiUser;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface UserService {

    /**
     * The user id fills the path, and the changed fields are sent as a map body serialized by the
     * configured converter.
     */
    @PUT("/users/{id}")
    Call<ApiUser> updateUser(@Path("id") String userId, @Body Map<String,Object> userFormStringMap);

    /**
     * The argument is sent unchanged as the X-Json-MD5 header, as in listMemberLevels.
     */
    @GET("/goals")
    Call<List<ApiGoal>> listGoals(@Header("X-Json-MD5") String fileMd5);

    @GET("/profile")
    Call<List<ApiProfileField>> getProfile();

    @GET("/members/{id}")
    Call<ApiMember> getMember(@Path("id") String userId);

    @GET("/memberLevels")
    Call<List<ApiMemberLevel>> listMemberLevels(@Header("X-Json-MD5") String fileMd5);

}
