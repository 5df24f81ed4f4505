/*
 * Declares the Retrofit HTTP endpoints for reading content (categories, posts, questions, quizzes,
 * events, media, jobs, sponsors, application lists) and for writing favorites, podcasts,
 * progressions and sponsor forms. Retrofit generates the implementation, and each method returns
 * an unexecuted Call that the caller must execute or enqueue. Most list reads send a
 * caller-supplied string as the X-Json-MD5 header. Paths with no leading slash resolve relative to
 * the base URL's path, while paths with a leading slash keep only its host.
 */
package com.jaldevan.balthazar.android.core.datasources.network.retrofit.services;

import com.jaldevan.balthazar.android.core.datasources.network.entities.ApiApplicationDescription;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiCategory;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiFavorite;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiJob;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiMedia;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiPodcast;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiPost;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiQuestion;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiQuiz;
import com.jaldevan.balthazar.android.core.datasources.network.entities.events.ApiEvent;
import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiSponsorForm;
import com.jaldevan.balthazar.android.core.datasources.network.entities.progression.ApiProgression;
import com.jaldevan.balthazar.android.core.datasources.network.entities.sponsors.ApiMultiSponsor;
import com.jaldevan.balthazar.android.core.datasources.network.entities.sponsors.ApiSponsor;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DataService {

    /**
     * The string argument goes out unchanged as the X-Json-MD5 request header, as it does for
     * every list call that declares that header below.
     */
    @GET("categories")
    Call<List<ApiCategory>> listCategories(@Header("X-Json-MD5") String contentIteration);

    @GET("posts")
    Call<List<ApiPost>> listPosts(@Header("X-Json-MD5") String contentIteration);

    @GET("posts/{id}")
    Call<ApiPost> getPost(@Path("id") String socialId);

    @GET("questions")
    Call<List<ApiQuestion>> listQuestions(@Header("X-Json-MD5") String fileMd5);

    @GET("quizzes")
    Call<List<ApiQuiz>> listQuizzes(@Header("X-Json-MD5") String contentIteration);

    /**
     * The leading slash makes this path absolute in Retrofit, so any path segment of the base URL
     * is dropped here, unlike the relative "posts" or "quizzes".
     */
    @GET("/favorites")
    Call<List<ApiFavorite>> getFavorites(@Header("X-Json-MD5") String fileMd5);

    @POST("/favorites")
    Call<ApiFavorite> postFavorite(@Body ApiFavorite apiFavorite);

    /**
     * Call<Void> discards the response body, so success is judged only by the HTTP status.
     */
    @DELETE("/favorites/{favoriteId}")
    Call<Void> deleteFavorite(@Path("favoriteId") String favoriteId);

    /**
     * Creates a progression without an id, whereas putProgression targets an existing one by id
     * and postProgressionList sends several in one request.
     */
    @POST("progressions")
    Call<Void> postProgression(@Body ApiProgression apiProgression);

    @GET("/podcasts")
    Call<List<ApiPodcast>> podcasts(@Header("X-Json-MD5") String fileMd5);

    @POST("/podcasts")
    Call<ApiPodcast> postPodcast(@Body ApiPodcast apiPodcast);

    @DELETE("/podcasts/{podcastId}")
    Call<Void> deletePodcast(@Path("podcastId") String podcastId);

    @GET("progressions")
    Call<List<ApiProgression>> listProgression(@Header("X-Json-MD5") String iteration);

    @PUT("progressions/{id}")
    Call<Void> putProgression(@Path("id") String progressionId, @Body ApiProgression apiProgression);

    @GET("sponsorinfos")
    Call<List<ApiSponsor>> listSponsors(@Header("X-Json-MD5") String iteration);

    @GET("sponsorinfos/{id}")
    Call<ApiSponsor> getSponsor(@Path("id") String sponsorId, @Header("X-Json-MD5") String iteration);

    /**
     * The response is parsed as ApiSponsor entries, while the POST below sends an ApiMultiSponsor.
     */
    @GET("multiSponsorInfos")
    Call<List<ApiSponsor>> listMultiSponsors(@Header("X-Json-MD5") String iteration);

    @POST("multiSponsorInfos")
    Call<Void> postMultiSponsors(@Body ApiMultiSponsor multiSponsor);

    @GET("/jobs")
    Call<List<ApiJob>> getJobs(@Header("X-Json-MD5") String fileMD5);

    @GET("/sponsorforms")
    Call<List<ApiSponsorForm>> listSponsorForms(@Header("X-Json-MD5") String fileMD5);

    /**
     * The map is serialized by the configured converter as a single object whose keys are the form
     * field names.
     */
    @POST("/postSponsorForm")
    Call<Void> submitSponsorForm(@Body Map<String, Object> formFields);

    @GET("/catalogapps")
    Call<List<ApiApplicationDescription>> listApplications(@Header("X-Json-MD5") String fileMD5);

    @GET("events")
    Call<List<ApiEvent>> listEvents(@Header("X-Json-MD5") String iteration);

    @GET("media")
    Call<List<ApiMedia>> listMedias(@Header("X-Json-MD5") String iteration);

    @GET("media/{id}")
    Call<ApiMedia> getMedia(@Path("id") String id);

    /**
     * Sends the whole list in one request body to a path separate from the single-item
     * "progressions".
     */
    @POST("multi-progressions")
    Call<Void> postProgressionList(@Body List<ApiProgression> apiProgressions);

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url);
}
