/*
 * Stands in for the networked data source by answering most NetworkManager reads from JSON files
 * bundled in the app's assets, so screens can run without a server. Each such read builds a
 * ReadJsonAsyncTask with an asset name, the Gson target type and a mapper from API entity to
 * model, then starts it with a delay in seconds. The callback later gets the mapped model, or an
 * error, on the main thread. Writes, submissions and the token, cache and mode settings do no real
 * work, and several of them call success at once on the caller's thread. Only downloadFile can
 * reach the real RetrofitManager.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mocks;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.jaldevan.balthazar.android.core.datasources.network.DataNetworkCallback;
import com.jaldevan.balthazar.android.core.datasources.network.NetworkCallback;
import com.jaldevan.balthazar.android.core.datasources.network.NetworkManager;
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
import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiForm;
import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiFormField;
import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiSponsorForm;
import com.jaldevan.balthazar.android.core.datasources.network.entities.others.ApiAppConfigurations;
import com.jaldevan.balthazar.android.core.datasources.network.entities.sponsors.ApiSponsor;
import com.jaldevan.balthazar.android.core.datasources.network.entities.user.ApiGoal;
import com.jaldevan.balthazar.android.core.datasources.network.entities.user.ApiMember;
import com.jaldevan.balthazar.android.core.datasources.network.entities.user.ApiMemberLevel;
import com.jaldevan.balthazar.android.core.datasources.network.entities.user.ApiProfileField;
import com.jaldevan.balthazar.android.core.datasources.network.entities.user.ApiUser;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiAppConfigurationMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiApplicationDescriptionMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiCategoryMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiMediaMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiPostMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiQuestionMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiQuizMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiUserMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.events.ApiEventMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.favorite.ApiFavoriteListMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.forms.ApiFormFieldMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.forms.ApiFormMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.forms.ApiSponsorFormMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.job.ApiJobMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.podcast.ApiPodcastListMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.sponsors.ApiSponsorMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.user.ApiGoalMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.user.ApiMemberLevelMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.user.ApiMemberMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.user.ApiProfileFieldListMapper;
import com.jaldevan.balthazar.android.core.datasources.network.retrofit.DataCallType;
import com.jaldevan.balthazar.android.core.datasources.network.retrofit.RetrofitManager;
import com.jaldevan.balthazar.android.core.mappers.ListMapper;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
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
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Callback;

/**
 * Keeps no state between calls beyond its two collaborators, so calls can come in any order, and
 * repeated reads return the same file contents.
 */
public class MockManager implements NetworkManager {

    /**
     * Passed to every task, which keeps only its application context for opening assets.
     */
    private final Context      context;
    /**
     * Used only by downloadFile, and only for image URLs.
     */
    private final RetrofitManager retrofitManager;

    public MockManager(Context context, RetrofitManager retrofitManager) {
        this.context           = context;
        this.retrofitManager   = retrofitManager;
    }

    /**
     * No request here is authenticated, so the token is dropped, and later reads behave the same
     * whatever token was set.
     */
    @Override
    public void setAppBasicAuthentToken(String newAppToken) {
    }

    @Override
    public void setParentAppBasicAuthentToken(String appToken) {
    }

    @Override
    public void loginWithEmail(String login, String password, NetworkCallback<User> networkCallback) {
        // Credentials are ignored: any login and password yield the user stored in auth_local.json
        // after about one second. A missing or unparsable file is logged by the task, and onError
        // follows only if ApiUserMapper returns null for the empty input.
        final ReadJsonAsyncTask<ApiUser, User> readJsonAsyncTask = new ReadJsonAsyncTask<ApiUser, User>(context, networkCallback, "auth_local.json", ApiUser.class, new ApiUserMapper());
        readJsonAsyncTask.execute(1);
    }

    @Override
    public void loginWithFacebook(String appId, String accessToken, NetworkCallback<User> networkCallback) {
        // Same file and delay as email login; the app id and access token are not checked.
        final ReadJsonAsyncTask<ApiUser, User> readJsonAsyncTask = new ReadJsonAsyncTask<ApiUser, User>(context, networkCallback, "auth_local.json", ApiUser.class, new ApiUserMapper());
        readJsonAsyncTask.execute(1);
    }

    @Override
    public void loginWithGoogle(String accessToken, NetworkCallback<User> networkCallback) {
        // Same file and delay as the other logins; the access token is not checked.
        final ReadJsonAsyncTask<ApiUser, User> readJsonAsyncTask = new ReadJsonAsyncTask<ApiUser, User>(context, networkCallback, "auth_local.json", ApiUser.class, new ApiUserMapper());
        readJsonAsyncTask.execute(1);
    }

    @Override
    public void logout() {

    }

    @Override
    public void appConfigurations(NetworkCallback<AppConfigurations> networkCallback) {
        // A TypeToken for a non-generic class yields the same Type as ApiAppConfigurations.class;
        // the raw Mapper is accepted by the task constructor through an unchecked conversion.
        Type type = new TypeToken<ApiAppConfigurations>() {}.getType();
        Mapper mapper = new ApiAppConfigurationMapper();
        final ReadJsonAsyncTask<ApiAppConfigurations, AppConfigurations> readJsonAsyncTask = new ReadJsonAsyncTask<ApiAppConfigurations, AppConfigurations>(context, networkCallback, "appConfigurations.json", type, mapper);
        // The argument is the delay in seconds, so this answer takes about two seconds, against
        // one for most list reads.
        readJsonAsyncTask.execute(2);
    }

    @Override
    public void postForgotPassword(String email, NetworkCallback<Void> networkCallback) {
        // Called synchronously on the caller's thread before this method returns, unlike the
        // file-backed methods, which answer later on the main thread.
        networkCallback.onSuccess(null);
    }

    @Override
    public void getSignupForm(NetworkCallback<List<FormField>> networkCallback) {
        // The generic TypeToken keeps the element type, so Gson builds ApiFormField objects rather
        // than untyped maps; the ListMapper wrapping ApiFormFieldMapper then produces the
        // List<FormField>.
        Type type = new TypeToken<List<ApiFormField>>() {}.getType();
        Mapper mapper = new ListMapper(new ApiFormFieldMapper());
        final ReadJsonAsyncTask<List<ApiFormField>, List<FormField>> readJsonAsyncTask = new ReadJsonAsyncTask<List<ApiFormField>, List<FormField>>(context, networkCallback, "signup_form.json", type, mapper);
        readJsonAsyncTask.execute(2);
    }

    @Override
    public void registerUser(Map<String, Object> values, NetworkCallback<User> networkCallback) {
        // The submitted values are neither sent nor merged; the user always comes from
        // register_local.json.
        final ReadJsonAsyncTask<ApiUser, User> readJsonAsyncTask = new ReadJsonAsyncTask<ApiUser, User>(context, networkCallback, "register_local.json", ApiUser.class, new ApiUserMapper());
        readJsonAsyncTask.execute(1);
    }

    @Override
    public void updateUser(String userId, Map<String, Object> values, NetworkCallback<User> networkCallback) {
        // userId and values are ignored and the same register_local.json user as after
        // registration is returned, so an edit is not reflected in the result.
        final ReadJsonAsyncTask<ApiUser, User> readJsonAsyncTask = new ReadJsonAsyncTask<ApiUser, User>(context, networkCallback, "register_local.json", ApiUser.class, new ApiUserMapper());
        readJsonAsyncTask.execute(1);
    }

    @Override
    public void getProfilingSubmissionProgression(String userId, NetworkCallback<Boolean> networkCallback) {
        // Always reports true, synchronously, whatever the userId.
        networkCallback.onSuccess(true);
    }

    @Override
    public void getLastProfilingSubmissionProgressionAppId(String userId, NetworkCallback<String> networkCallback) {
        // The success path carries a null app id; onError is never used here.
        networkCallback.onSuccess(null);
    }

    @Override
    public void getProfilingForm(NetworkCallback<List<Form>> networkCallback, boolean allowCache) {
        // allowCache has no effect: the form list is read from profiling_form.json on every call,
        // with a two-second delay.
        Type type = new TypeToken<List<ApiForm>>() {}.getType();
        Mapper mapper = new ListMapper(new ApiFormMapper());
        final ReadJsonAsyncTask<List<ApiForm>, List<Form>> readJsonAsyncTask = new ReadJsonAsyncTask<List<ApiForm>, List<Form>>(context, networkCallback, "profiling_form.json", type, mapper);
        readJsonAsyncTask.execute(2);
    }

    @Override
    public void submitProfilingForm(Map<String, Object> values, NetworkCallback<Void> networkCallback) {
        // The submission is accepted without looking at the values.
        networkCallback.onSuccess(null);
    }

    @Override
    public void getSponsorFormList(NetworkCallback<List<SponsorForm>> networkCallback) {
        Type type = new TypeToken<List<ApiSponsorForm>>() {}.getType();
        Mapper mapper = new ListMapper(new ApiSponsorFormMapper());
        final ReadJsonAsyncTask<List<ApiSponsorForm>, List<SponsorForm>> readJsonAsyncTask = new ReadJsonAsyncTask<List<ApiSponsorForm>, List<SponsorForm>>(context, networkCallback, "sponsorforms.json", type, mapper);
        readJsonAsyncTask.execute(2);
    }

    @Override
    public void submitSponsorForm(Map<String, Object> values, NetworkCallback<Void> networkCallback) {
        // Like the profiling submission, this answers success at once and keeps nothing.
        networkCallback.onSuccess(null);
    }

    @Override
    public void getCategoryList(NetworkCallback<List<Category>> networkCallback) {
        Type type = new TypeToken<List<ApiCategory>>() {}.getType();
        Mapper mapper = new ListMapper(new ApiCategoryMapper());
        final ReadJsonAsyncTask<List<ApiCategory>, List<Category>> readJsonAsyncTask = new ReadJsonAsyncTask<List<ApiCategory>, List<Category>>(context, networkCallback, "categories.json", type, mapper);
        readJsonAsyncTask.execute(1);
    }

    @Override
    public void getMediaList(NetworkCallback<List<Media>> networkCallback) {
        Type type = new TypeToken<List<ApiMedia>>() {}.getType();
        Mapper mapper = new ListMapper(new ApiMediaMapper());
        final ReadJsonAsyncTask<List<ApiMedia>, List<Media>> readJsonAsyncTask = new ReadJsonAsyncTask<List<ApiMedia>, List<Media>>(context, networkCallback, "medias.json", type, mapper);
        readJsonAsyncTask.execute(1);
    }

    @Override
    public void getMedia(String mediaId, NetworkCallback<Media> networkCallback) {
        // Answers success with a null media at once; the id is not looked up in medias.json.
        networkCallback.onSuccess(null);
    }

    @Override
    public void downloadFile(String fileUrl, File destinationFile, NetworkCallback<Void> networkCallback) {
        // Only URLs ending in "png" go to the real download: "images/logo.png" is fetched into
        // destinationFile, while "media/clip.mp3" reports success without creating or writing
        // destinationFile. The test is a plain, case-sensitive suffix check, so "LOGO.PNG" is
        // skipped, and a null fileUrl throws NullPointerException.
        if (fileUrl.endsWith("png")) {
            retrofitManager.downloadFile(fileUrl, destinationFile, networkCallback);
        } else {
            networkCallback.onSuccess(null);
        }
    }

    @Override
    public void getPost(String postId, NetworkCallback<Post> networkCallback) {
        // The id becomes part of the asset path: postId "42" reads jsonMocks/posts/42.json. An id
        // with no matching file is logged by the task, and the outcome then depends on what
        // ApiPostMapper returns for null.
        final ReadJsonAsyncTask<ApiPost, Post> readJsonAsyncTask = new ReadJsonAsyncTask<ApiPost, Post>(context, networkCallback, "posts/" + postId + ".json", ApiPost.class, new ApiPostMapper());
        readJsonAsyncTask.execute(1);
    }

    @Override
    public void getPostList(NetworkCallback<List<Post>> networkCallback) {
        Type type = new TypeToken<List<ApiPost>>() {}.getType();
        Mapper mapper = new ListMapper(new ApiPostMapper());
        // The whole list comes from one posts.json, separate from the per-id files that getPost
        // reads.
        final ReadJsonAsyncTask<List<ApiPost>, List<Post>> readJsonAsyncTask = new ReadJsonAsyncTask<List<ApiPost>, List<Post>>(context, networkCallback, "posts.json", type, mapper);
        readJsonAsyncTask.execute(1);

    }

    @Override
    public void getQuestionList(NetworkCallback<List<Question>> networkCallback) {
        Type type = new TypeToken<List<ApiQuestion>>() {}.getType();
        Mapper mapper = new ListMapper(new ApiQuestionMapper());
        final ReadJsonAsyncTask<List<ApiQuestion>, List<Question>> readJsonAsyncTask = new ReadJsonAsyncTask<List<ApiQuestion>, List<Question>>(context, networkCallback, "questions.json", type, mapper);
        readJsonAsyncTask.execute(1);
    }

    @Override
    public void getQuestionListSynchro(NetworkCallback<List<ApiQuestion>> networkCallback) {
        Type type = new TypeToken<List<ApiQuestion>>() {}.getType();
        Mapper mapper = new ListMapper(new ApiQuestionMapper());
        // Reads the same questions.json as getQuestionList, but through ReadJsonRawAsyncTask, and
        // hands the ApiQuestion entities to the callback unmapped, which is why this callback is
        // typed on ApiQuestion.
        final ReadJsonRawAsyncTask<List<ApiQuestion>> readJsonAsyncTask = new ReadJsonRawAsyncTask<List<ApiQuestion>>(context, networkCallback, "questions.json", type);
        readJsonAsyncTask.execute(1);
    }

    @Override
    public void getQuizList(NetworkCallback<List<Quiz>> networkCallback) {
        Type type = new TypeToken<List<ApiQuiz>>() {}.getType();
        Mapper mapper = new ListMapper(new ApiQuizMapper());
        final ReadJsonAsyncTask<List<ApiQuiz>, List<Quiz>> readJsonAsyncTask = new ReadJsonAsyncTask<List<ApiQuiz>, List<Quiz>>(context, networkCallback, "quizzes.json", type, mapper);
        readJsonAsyncTask.execute(1);
    }

    @Override
    public void getProgressionList(NetworkCallback<List<Progression>> networkCallback) {
        // A callback that can express "not modified" gets onContentNotModified instead of data;
        // any other callback receives an empty list. Both paths run synchronously on the caller's
        // thread.
        if(networkCallback instanceof DataNetworkCallback) {
            ((DataNetworkCallback) networkCallback).onContentNotModified();
        } else {
            networkCallback.onSuccess(new ArrayList<Progression>());
        }
    }

    @Override
    public void postOrPutProgression(Progression progressionToSynchronized, NetworkCallback<Void> networkCallback) {
        // Nothing is stored, so a later getProgressionList still returns no progression.
        networkCallback.onSuccess(null);
    }

    @Override
    public void postProgressionList(List<Progression> progressionToSynchronizeList, NetworkCallback<Void> networkCallback) {
        // The batch is accepted without being sent, the same as the single post above.
        networkCallback.onSuccess(null);
    }

    @Override
    public void getSponsorList(NetworkCallback<List<Sponsor>> networkCallback) {
        Type type = new TypeToken<List<ApiSponsor>>() {}.getType();
        Mapper mapper = new ListMapper(new ApiSponsorMapper());
        // The task registers ApiSponsorDeserializer for ApiSponsor, and Gson applies it to each
        // element of this list as well.
        final ReadJsonAsyncTask<List<ApiSponsor>, List<Sponsor>> readJsonAsyncTask = new ReadJsonAsyncTask<List<ApiSponsor>, List<Sponsor>>(context, networkCallback, "sponsorInfos.json", type, mapper);
        readJsonAsyncTask.execute(1);
    }

    @Override
    public void getSponsor(NetworkCallback<Sponsor> networkCallback, String id) {
        // The id is ignored: every sponsor request returns the one sponsor stored in
        // sponsorInfos_single.json.
        Type type = new TypeToken<ApiSponsor>() {}.getType();
        Mapper mapper = new ApiSponsorMapper();
        final ReadJsonAsyncTask<ApiSponsor, Sponsor> readJsonAsyncTask = new ReadJsonAsyncTask<ApiSponsor, Sponsor>(context, networkCallback, "sponsorInfos_single.json", type, mapper);
        readJsonAsyncTask.execute(1);
    }

    @Override
    public void getMultiSponsorList(NetworkCallback<List<Sponsor>> networkCallback) {
        Type type = new TypeToken<List<ApiSponsor>>() {}.getType();
        Mapper mapper = new ListMapper(new ApiSponsorMapper());
        // Reads multiSponsorInfos.json, an asset separate from the sponsorInfos.json used by
        // getSponsorList.
        final ReadJsonAsyncTask<List<ApiSponsor>, List<Sponsor>> readJsonAsyncTask = new ReadJsonAsyncTask<List<ApiSponsor>, List<Sponsor>>(context, networkCallback, "multiSponsorInfos.json", type, mapper);
        readJsonAsyncTask.execute(1);
    }

    @Override
    public void postMultiSponsorList(List<String> sponsorsIds, Callback<Void> callback) {
        // Answers synchronously through the Retrofit callback with both the call and the response
        // null, so the listener gets no status code or body.
        callback.onResponse(null, null);
    }

    @Override
    public void getEventList(NetworkCallback<List<Event>> networkCallback) {
        Type type = new TypeToken<List<ApiEvent>>() {}.getType();
        Mapper mapper = new ListMapper(new ApiEventMapper());
        final ReadJsonAsyncTask<List<ApiEvent>, List<Event>> readJsonAsyncTask = new ReadJsonAsyncTask<List<ApiEvent>, List<Event>>(context, networkCallback, "events.json", type, mapper);
        readJsonAsyncTask.execute(1);
    }

    @Override
    public void getApplicationList(NetworkCallback<List<ApplicationDescription>> networkCallback) {
        Type type = new TypeToken<List<ApiApplicationDescription>>() {}.getType();
        Mapper mapper = new ListMapper(new ApiApplicationDescriptionMapper());
        final ReadJsonAsyncTask<List<ApiApplicationDescription>, List<ApplicationDescription>> readJsonAsyncTask = new ReadJsonAsyncTask<List<ApiApplicationDescription>, List<ApplicationDescription>>(context, networkCallback, "catalogApps.json", type, mapper);
        readJsonAsyncTask.execute(1);
    }

    @Override
    public void getUserInfos(String id, NetworkCallback<UserInfos> networkCallback) {
        // The member id picks the asset: id "7" reads jsonMocks/members/7.json, and a null id
        // builds "members/null.json" through string concatenation.
        final ReadJsonAsyncTask<ApiMember, UserInfos> readJsonAsyncTask = new ReadJsonAsyncTask<ApiMember, UserInfos>(context, networkCallback, "members/" + id +".json", ApiMember.class, new ApiMemberMapper());
        readJsonAsyncTask.execute(1);
    }

    @Override
    public void getUserLevelList(NetworkCallback<List<UserLevel>> networkCallback) {
        Type type = new TypeToken<List<ApiMemberLevel>>() {}.getType();
        Mapper mapper = new ListMapper(new ApiMemberLevelMapper());
        final ReadJsonAsyncTask<List<ApiMemberLevel>, List<UserLevel>> readJsonAsyncTask = new ReadJsonAsyncTask<List<ApiMemberLevel>, List<UserLevel>>(context, networkCallback, "memberLevels.json", type, mapper);
        readJsonAsyncTask.execute(1);
    }

    @Override
    public void getUserGoalList(NetworkCallback<List<UserGoal>> networkCallback) {
        Type type = new TypeToken<List<ApiGoal>>() {}.getType();
        Mapper mapper = new ListMapper(new ApiGoalMapper());
        final ReadJsonAsyncTask<List<ApiGoal>, List<UserGoal>> readJsonAsyncTask = new ReadJsonAsyncTask<List<ApiGoal>, List<UserGoal>>(context, networkCallback, "goals.json", type, mapper);
        readJsonAsyncTask.execute(1);
    }

    @Override
    public void getUserProfile(NetworkCallback<UserProfile> networkCallback) {
        // The file holds a list of profile fields, and ApiProfileFieldListMapper turns that whole
        // list into one UserProfile, so the task's entity type is a list while its model type is a
        // single object.
        Type type = new TypeToken<List<ApiProfileField>>() {}.getType();
        Mapper mapper = new ApiProfileFieldListMapper();
        final ReadJsonAsyncTask<List<ApiProfileField>, UserProfile> readJsonAsyncTask = new ReadJsonAsyncTask<List<ApiProfileField>, UserProfile>(context, networkCallback, "profile.json", type, mapper);
        readJsonAsyncTask.execute(1);
    }

    /**
     * Bundle size and base URL do not change which assets are read.
     */
    @Override
    public void setBundleMode(boolean isLarge, String baseUrl) {
    }

    /**
     * No cache is kept, so invalidating, storing or discarding cache entries has no effect on the
     * next read.
     */
    @Override
    public void invalidate(DataCallType dataType) {
    }

    @Override
    public void storeContentCache(String jsonMd5, DataCallType dataType) {
    }

    @Override
    public void discardContentCache() {
    }

    @Override
    public boolean isDegradedModeEnabled() {
        // Fixed to false; setDegradedModeEnabled does not change it.
        return false;
    }

    @Override
    public void setDegradedModeEnabled(boolean degradedModeEnabled) {
    }

    @Override
    public void getPodcast(NetworkCallback<List<Podcast>> networkCallback) {
        Type type = new TypeToken<List<ApiPodcast>>() {}.getType();
        // One mapper handles the whole podcast list, rather than a ListMapper around an element
        // mapper.
        ApiPodcastListMapper mapper =  new ApiPodcastListMapper();
        final ReadJsonAsyncTask<List<ApiPodcast>, List<Podcast>> readJsonAsyncTask = new ReadJsonAsyncTask<List<ApiPodcast>, List<Podcast>>(context, networkCallback, "podcasts.json", type, mapper);
        readJsonAsyncTask.execute(1);
    }

    @Override
    public void addPodcast(PodcastToSynchonize podcast, Callback<ApiPodcast> networkCallback) {

    }

    @Override
    public void removePodcast(PodcastToSynchonize podcast, Callback<Void> networkCallback) {

    }

    @Override
    public void getFavorite(NetworkCallback<List<Favorite>> networkCallback) {
        Type type = new TypeToken<List<ApiFavorite>>() {}.getType();
        // As with podcasts, one mapper handles the whole favorites list read from favorites.json.
        ApiFavoriteListMapper mapper =  new ApiFavoriteListMapper();
        final ReadJsonAsyncTask<List<ApiFavorite>, List<Favorite>> readJsonAsyncTask = new ReadJsonAsyncTask<List<ApiFavorite>, List<Favorite>>(context, networkCallback, "favorites.json", type, mapper);
        readJsonAsyncTask.execute(1);
    }

    @Override
    public void addFavorite(FavoriteToSynchronize favorite, Callback<ApiFavorite> networkCallback) {

    }

    @Override
    public void removeFavorite(FavoriteToSynchronize favorite, Callback<Void> networkCallback) {

    }

    @Override
    public void getJobs(NetworkCallback<List<Job>> networkCallback) {
        Type type = new TypeToken<List<ApiJob>>() {}.getType();
        // A typed ListMapper, so unlike the raw mappers above, the task's generic types are
        // checked at compile time; the answer comes after about two seconds.
        ListMapper<ApiJob, Job> mapper = new ListMapper<>(new ApiJobMapper());
        final ReadJsonAsyncTask<List<ApiJob>, List<Job>> readJsonAsyncTask = new ReadJsonAsyncTask<List<ApiJob>, List<Job>>(context, networkCallback, "jobs.json", type, mapper);
        readJsonAsyncTask.execute(2);
    }
}
