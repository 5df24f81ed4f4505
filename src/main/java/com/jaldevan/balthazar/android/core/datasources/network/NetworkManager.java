/*
 * Declares the asynchronous contract for the remote API: authentication and user data, profiling
 * and signup forms, content, media downloads, podcasts, favorites, sponsors, app configuration and
 * content caching. Every operation returns void and hands its result to a callback, so callers get
 * nothing back when the call returns. Most methods take NetworkCallback typed by the model object
 * produced. The podcast and favorite add and remove calls and postMultiSponsorList instead take a
 * Retrofit Callback typed by the API entity or Void.
 */
package com.jaldevan.balthazar.android.core.datasources.network;

import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiFavorite;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiPodcast;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiQuestion;
import com.jaldevan.balthazar.android.core.datasources.network.retrofit.DataCallType;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Post;
import com.jaldevan.balthazar.android.core.model.content.Question;
import com.jaldevan.balthazar.android.core.model.content.Quiz;
import com.jaldevan.balthazar.android.core.model.content.favorite.Favorite;
import com.jaldevan.balthazar.android.core.model.content.favorite.FavoriteToSynchronize;
import com.jaldevan.balthazar.android.core.model.content.job.Job;
import com.jaldevan.balthazar.android.core.model.content.media.Media;
import com.jaldevan.balthazar.android.core.model.content.podcast.Podcast;
import com.jaldevan.balthazar.android.core.model.content.podcast.PodcastToSynchonize;
import com.jaldevan.balthazar.android.core.model.content.progression.Progression;
import com.jaldevan.balthazar.android.core.model.events.Event;
import com.jaldevan.balthazar.android.core.model.form.Form;
import com.jaldevan.balthazar.android.core.model.form.FormField;
import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorForm;
import com.jaldevan.balthazar.android.core.model.others.AppConfigurations;
import com.jaldevan.balthazar.android.core.model.others.ApplicationDescription;
import com.jaldevan.balthazar.android.core.model.sponsors.Sponsor;
import com.jaldevan.balthazar.android.core.model.user.User;
import com.jaldevan.balthazar.android.core.model.user.UserGoal;
import com.jaldevan.balthazar.android.core.model.user.UserInfos;
import com.jaldevan.balthazar.android.core.model.user.UserLevel;
import com.jaldevan.balthazar.android.core.model.user.UserProfile;

import java.io.File;
import java.util.List;
import java.util.Map;

import retrofit2.Callback;

public interface NetworkManager {

    /**
     * Bundle mode is switched together with an application id, so both must be supplied in one
     * call.
     */
    void setBundleMode(boolean bundleMode, String appId);

    boolean isDegradedModeEnabled();

    void setDegradedModeEnabled(boolean degradedModeEnabled);

    /**
     * Two separate basic-authentication tokens can be set, one for this app and one for a parent
     * app.
     */
    void setAppBasicAuthentToken(String appBasicAuthentToken);

    void setParentAppBasicAuthentToken(String parentAppBasicAuthentToken);

    void logout();

    /**
     * Registration and update both send fields as a name-to-value map; update also names the
     * target user by id, and both deliver a User.
     */
    void registerUser(Map<String, Object> fields, NetworkCallback<User> callback);

    void updateUser(String userId, Map<String, Object> fields, NetworkCallback<User> callback);

    void getUserInfos(String userId, NetworkCallback<UserInfos> callback);

    void getUserProfile(NetworkCallback<UserProfile> callback);

    void getUserGoalList(NetworkCallback<List<UserGoal>> callback);

    void getUserLevelList(NetworkCallback<List<UserLevel>> callback);

    void loginWithEmail(String email, String password, NetworkCallback<User> callback);

    /**
     * Facebook login also sends the Facebook application id, while Google login takes only the
     * token.
     */
    void loginWithFacebook(String applicationId, String token, NetworkCallback<User> callback);

    void loginWithGoogle(String token, NetworkCallback<User> callback);

    void getProgressionList(NetworkCallback<List<Progression>> callback);

    void postProgressionList(List<Progression> progressionList, NetworkCallback<Void> callback);

    void postOrPutProgression(Progression progression, NetworkCallback<Void> callback);

    void getApplicationList(NetworkCallback<List<ApplicationDescription>> callback);

    /**
     * Two profiling-submission queries for a user: one yields an app id as a String, the other a
     * Boolean.
     */
    void getLastProfilingSubmissionProgressionAppId(String userId, NetworkCallback<String> callback);

    void getProfilingSubmissionProgression(String userId, NetworkCallback<Boolean> callback);

    /**
     * Unlike most methods, the callback comes before the extra forceUpToDate argument; the result
     * is a list of Form objects.
     */
    void getProfilingForm(NetworkCallback<List<Form>> callback, boolean forceUpToDate);

    void submitProfilingForm(Map<String, Object> formValues, NetworkCallback<Void> callback);

    void postForgotPassword(String email, NetworkCallback<Void> callback);

    /**
     * The signup form arrives as a flat list of FormField, not as Form objects.
     */
    void getSignupForm(NetworkCallback<List<FormField>> callback);

    // MEDIA
    void getMedia(String mediaId, NetworkCallback<Media> mediaNetworkCallback);

    void getMediaList(NetworkCallback<List<Media>> callback);

    // DOWNLOAD
    void downloadFile(String fileUri, File file, NetworkCallback<Void> callback);

    // EVENTS
    void getEventList(NetworkCallback<List<Event>> callback);

    // CONTENT
    void getPost(String postId, NetworkCallback<Post> callback);

    void getPostList(NetworkCallback<List<Post>> callback);

    void getQuestionList(NetworkCallback<List<Question>> callback);

    /**
     * Returns raw ApiQuestion entities rather than mapped Question models.
     */
    void getQuestionListSynchro(NetworkCallback<List<ApiQuestion>> callback);

    void getCategoryList(NetworkCallback<List<Category>> callback);

    void getQuizList(NetworkCallback<List<Quiz>> callback);

    void getJobs(NetworkCallback<List<Job>> callback);

    // PODCAST
    void getPodcast(NetworkCallback<List<Podcast>> callback);

    /**
     * Adding a podcast yields the created ApiPodcast through Retrofit's Callback, so callers
     * handle onResponse and onFailure themselves rather than a NetworkCallback.
     */
    void addPodcast(PodcastToSynchonize podcast, Callback<ApiPodcast> callback);

    void removePodcast(PodcastToSynchonize podcast, Callback<Void> callback);

    // FAVORITE
    void getFavorite(NetworkCallback<List<Favorite>> callback);

    /**
     * Favorites follow the same pattern as podcasts: add yields ApiFavorite and remove yields
     * Void, both through Retrofit callbacks.
     */
    void addFavorite(FavoriteToSynchronize favorite, Callback<ApiFavorite> callback);

    void removeFavorite(FavoriteToSynchronize favorite, Callback<Void> callback);

    // SPONSOR
    void getSponsorList(NetworkCallback<List<Sponsor>> callback);

    /**
     * The sponsor id comes after the callback, the reverse of the argument order in getMedia and
     * getPost.
     */
    void getSponsor(NetworkCallback<Sponsor> callback, String sponsorId);

    void getSponsorFormList(NetworkCallback<List<SponsorForm>> callback);

    void submitSponsorForm(Map<String, Object> formValues, NetworkCallback<Void> callback);

    void getMultiSponsorList(NetworkCallback<List<Sponsor>> callback);

    /**
     * Posts a list of sponsor ids and, like the podcast and favorite writes, reports through a
     * Retrofit Callback with no body.
     */
    void postMultiSponsorList(List<String> sponsorIds, Callback<Void> callback);

    //CACHE
    void invalidate(DataCallType dataCallType);

    //APP CONFIGURATION
    void appConfigurations(NetworkCallback<AppConfigurations> callback);

    /**
     * discardContentCache takes no argument, while storeContentCache takes a file path and a
     * DataCallType, the same key type that invalidate takes.
     */
    void discardContentCache();

    void storeContentCache(String filePath, DataCallType dataCallType);
}
