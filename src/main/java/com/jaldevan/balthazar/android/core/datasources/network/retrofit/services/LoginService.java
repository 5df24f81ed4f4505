/*
 * Declares the Retrofit endpoints for authentication and onboarding: local, Facebook and Google
 * login, token refresh, logout, password reset, sign-up and profiling forms, and app
 * configuration. Credentials and tokens travel in request headers or bodies as each method
 * declares. Every path but the last is absolute, so only the base URL's host is kept.
 */
package com.jaldevan.balthazar.android.core.datasources.network.retrofit.services;

import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiForm;
import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiFormField;
import com.jaldevan.balthazar.android.core.datasources.network.entities.login.ApiForgotPasswordRequest;
import com.jaldevan.balthazar.android.core.datasources.network.entities.login.ApiLoginRequest;
import com.jaldevan.balthazar.android.core.datasources.network.entities.others.ApiAppConfigurations;
import com.jaldevan.balthazar.android.core.datasources.network.entities.progression.ApiProgression;
import com.jaldevan.balthazar.android.core.datasources.network.entities.user.ApiToken;
import com.jaldevan.balthazar.android.core.datasources.network.entities.user.ApiUser;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface LoginService {

    /**
     * Must stay a compile-time constant because it is concatenated into the annotation value of
     * getProfilingForm.
     */
    String PROFILING_FORM_TYPE = "registration";

    /**
     * The refresh token goes in the AdamMemberRefreshToken header, not in the body.
     */
    @GET("/refresh-token")
    Call<ApiToken> refreshToken(@Header("AdamMemberRefreshToken") String refreshToken);

    @POST("/auth/local")
    Call<ApiUser> login(@Body ApiLoginRequest loginRequest);

    /**
     * The Facebook app id fills the path segment and the Facebook access token goes in the
     * access_token header.
     */
    @GET("/auth/facebook-strategy-token/{facebookAppId}")
    Call<ApiUser> loginFacebook(@Path("facebookAppId") String facebookAppId, @Header("access_token") String facebookAccessToken);

    @GET("/auth/google-id-token")
    Call<ApiUser> loginGoogle(@Header("access_token") String googleAccessToken);

    @GET("/logout")
    Call<Void> logout();

    @POST("/forgot")
    Call<Void> postForgotPassword(@Body ApiForgotPasswordRequest forgotPasswordRequest);

    @GET("/signup-form")
    Call<List<ApiFormField>> getSignUpForm();

    /**
     * The registration fields are sent as one map body, so their keys must match what the sign-up
     * form returned.
     */
    @POST("/auth/local/register")
    Call<ApiUser> registerLocal(@Body Map<String, Object> registerForm);

    @GET("/profilings?profilingType=" + PROFILING_FORM_TYPE)
    Call<List<ApiForm>> getProfilingForm();

    @GET("/appconfigurations")
    Call<ApiAppConfigurations> appConfigurations();

    @POST("/updateMemberProfiling")
    Call<Void> submitProfilingForm(@Body Map<String, Object> profilingFormResponse);

    /**
     * This relative path keeps the base URL's path, and the argument, though named iteration, is
     * sent as the AdamMemberToken header.
     */
    @GET("progressions?contentModel=profiling")
    Call<List<ApiProgression>> getProfilingProgressionList(@Header("AdamMemberToken") String iteration);
}
