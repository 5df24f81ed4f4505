/*
 * Implements NetworkManager on top of one Retrofit client. Each call becomes a Retrofit request,
 * and a mapper turns the API entity into a model object before the NetworkCallback sees it.
 * Content list requests first read a per-type hash from RetrofitMd5Storage and pass it to the
 * service; storeContentCache, invalidate and discardContentCache write or clear those hashes. In
 * bundle mode, several list calls read a bundled JSON file instead and fall back to the same
 * network request if the read fails, and bundled content is filtered by member values taken from
 * the session or from the last submitted profiling form. Degraded mode turns progression reads and
 * writes into local no-ops, and getInstance keeps one shared instance per base URL.
 */
package com.jaldevan.balthazar.android.core.datasources.network.retrofit;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jaldevan.balthazar.android.core.datasources.bundle.BundleContentFilterUtils;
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
import com.jaldevan.balthazar.android.core.datasources.network.entities.login.ApiForgotPasswordRequest;
import com.jaldevan.balthazar.android.core.datasources.network.entities.login.ApiLoginRequest;
import com.jaldevan.balthazar.android.core.datasources.network.entities.others.ApiAppConfigurations;
import com.jaldevan.balthazar.android.core.datasources.network.entities.progression.ApiProgression;
import com.jaldevan.balthazar.android.core.datasources.network.entities.sponsors.ApiMultiSponsor;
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
import com.jaldevan.balthazar.android.core.datasources.network.mappers.favorite.ApiFavoriteToSynchronizeInverseMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.forms.ApiFormFieldMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.forms.ApiFormMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.forms.ApiSponsorFormMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.job.ApiJobListMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.job.ApiJobMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.podcast.ApiPodcastListMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.podcast.ApiPodcastToSynchronizeInverseMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.progression.ApiLastProfilingProgressionAppIdMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.progression.ApiProfilingProgressionMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.progression.ApiProgressionInverseMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.progression.ApiProgressionListMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.sponsors.ApiSponsorMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.user.ApiGoalMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.user.ApiMemberLevelMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.user.ApiMemberMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.user.ApiProfileFieldListMapper;
import com.jaldevan.balthazar.android.core.datasources.network.retrofit.gson.ApiSponsorDeserializer;
import com.jaldevan.balthazar.android.core.datasources.network.retrofit.gson.ApiSponsorFormDeserializer;
import com.jaldevan.balthazar.android.core.datasources.network.retrofit.gson.ApiUserDeserializer;
import com.jaldevan.balthazar.android.core.datasources.network.retrofit.logansquare.CustomLoganSquareConverterFactory;
import com.jaldevan.balthazar.android.core.datasources.network.retrofit.services.DataService;
import com.jaldevan.balthazar.android.core.datasources.network.retrofit.services.LoginService;
import com.jaldevan.balthazar.android.core.datasources.network.retrofit.services.ReadFasterBundleJsonAsyncTask;
import com.jaldevan.balthazar.android.core.datasources.network.retrofit.services.UserService;
import com.jaldevan.balthazar.android.core.mappers.FilteredListMapper;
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
import com.jaldevan.balthazar.android.core.session.UserSessionManager;
import com.jaldevan.balthazar.android.core.utils.TextUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Instances come only from getInstance because the constructor is private, and the fields below
 * are shared by every request the instance issues.
 */
public class RetrofitManager implements NetworkManager {

    /**
     * Handed to every RetrofitCallbak, to the key interceptor and to the authenticator, and read
     * lazily when the bundle content filter is first needed.
     */
    private final UserSessionManager userSessionManager;

    private static final boolean DEBUG = false;

    /**
     * Holds the application context rather than the caller's, so the long-lived singleton does not
     * hold on to an Activity; bundle read tasks receive it.
     */
    private Context context;
    /**
     * Read at the start of each bundle-capable list call, so a change made through setBundleMode
     * affects only calls made after it.
     */
    private boolean isBundleModeEnabled = false;
    /**
     * When true, progression reads answer with an empty list and progression writes send nothing;
     * it starts out false.
     */
    private boolean isDegradedModeEnabled;
    /**
     * Member values used to filter bundled content. It is null until first needed, then filled
     * from the session by getFilterMemberValues, and submitProfilingForm replaces it.
     */
    private Map<String, List<String>> filterMemberValues;

    public static final String JSON_MD5_HEADER_NAME = "X-Json-MD5";

    /**
     * Built once in the constructor; getInstance compares its base URL with the requested one to
     * decide whether to reuse this instance.
     */
    private final Retrofit retrofit;
    private final DataService dataService;
    /**
     * Package-private while the other two services are private, so classes in the same package can
     * reach the login endpoints directly.
     */
    final LoginService loginService;
    private final UserService userService;

    /**
     * Keeps one stored JSON hash per DataCallType. Content list calls read it to build their
     * request, and it is passed to the RetrofitCallbak of most calls.
     */
    private final RetrofitMd5Storage md5Storage;

    /**
     * Assigned inside createRetrofitClient during construction. The token and bundle setters
     * forward to it, so its values can change without rebuilding the client.
     */
    private ApiKeyInterceptor apiKeyInterceptor;

    private RetrofitManager(Context context,
                            UserSessionManager userSessionManager,
                            String baseUrl,
                            String originalAdamApiKey,
                            String currentAdamApiKey) {

        this.context = context.getApplicationContext();
        this.userSessionManager = userSessionManager;
        md5Storage = new RetrofitMd5Storage(context.getApplicationContext());
        // Must run after userSessionManager is assigned, because createRetrofitClient hands that
        // field to the interceptor and the authenticator; it also assigns apiKeyInterceptor as a
        // side effect.
        retrofit = createRetrofitClient(baseUrl, originalAdamApiKey, currentAdamApiKey);
        // All three service proxies come from the same Retrofit instance, so they share the OkHttp
        // client, the interceptors and the converters.
        dataService = retrofit.create(DataService.class);
        loginService = retrofit.create(LoginService.class);
        userService = retrofit.create(UserService.class);
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RetrofitManager instance;

    /**
     * Builds a new instance only when none exists or when baseUrl differs from the string form of
     * the current client's base URL. The key and session arguments are used only when an instance
     * is built, so a call with the same URL but other keys returns the existing instance
     * unchanged. For example, a first call with URL A builds an instance, a second call with A
     * reuses it, and a third with B replaces it for every later caller.
     */
    public static RetrofitManager getInstance(Context context, UserSessionManager userSessionManager, String baseUrl, String originalAdamApiKey, String currentAdamApiKey) {
        // The unsynchronized first check lets the common case return without taking the class
        // lock.
        if (instance == null || !baseUrl.equals(instance.retrofit.baseUrl().url().toString())) {
            synchronized (RetrofitManager.class) {
                // Checked again under the lock, so two threads that both saw a mismatch build only
                // one instance.
                if (instance == null || !baseUrl.equals(instance.retrofit.baseUrl().url().toString())) {
                    instance = new RetrofitManager(context, userSessionManager, baseUrl, originalAdamApiKey, currentAdamApiKey);
                }
            }
        }

        return instance;
    }

    @Override
    public void setAppBasicAuthentToken(String newAppTokenn) {
        // Forwards the token to the interceptor; the null check matters only before
        // createRetrofitClient has run.
        if (apiKeyInterceptor != null) {
            apiKeyInterceptor.setCurrentAppBasicAuthToken(newAppTokenn);
        }
    }

    @Override
    public void setParentAppBasicAuthentToken(String appToken) {
        if (apiKeyInterceptor != null) {
            apiKeyInterceptor.setOriginalBasicAuthToken(appToken);
        }
    }

    /**
     * Builds the OkHttp client and the Retrofit instance from the base URL and the two keys.
     * OkHttp runs application interceptors in the order they are added, so the logging interceptor
     * sits ahead of the key interceptor, although level NONE makes it record nothing.
     */
    private Retrofit createRetrofitClient(String baseUrl,
                                          String originalAdamApiKey,
                                          String adamApiKey) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(interceptor);
        apiKeyInterceptor = new ApiKeyInterceptor(userSessionManager, originalAdamApiKey, adamApiKey);
        httpClient.addInterceptor(apiKeyInterceptor);
        // OkHttp calls the authenticator when a server answers 401 Unauthorized; it receives this
        // manager and the session manager.
        httpClient.authenticator(new RetrofitAuthenticator(this, userSessionManager));
        // Connecting and reading may each take up to 60 seconds before the call ends in the
        // callback's failure path.
        httpClient.readTimeout(60L, TimeUnit.SECONDS).connectTimeout(60L,  TimeUnit.SECONDS);

        OkHttpClient client = httpClient.build();

        // Custom deserializers are registered only for ApiSponsor, ApiSponsorForm and ApiUser;
        // every other type uses Gson's default reflective mapping.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(ApiSponsor.class, new ApiSponsorDeserializer())
                .registerTypeAdapter(ApiSponsorForm.class, new ApiSponsorFormDeserializer())
                .registerTypeAdapter(ApiUser.class, new ApiUserDeserializer())
                .create();


        // Retrofit asks converter factories in the order they were added, so the LoganSquare
        // factory gets the first chance at each type and Gson handles whatever it declines.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(CustomLoganSquareConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
    }

    @Override
    public void loginWithEmail(String email, String password, NetworkCallback<User> callback) {
        Call<ApiUser> call = loginService.login(new ApiLoginRequest(email, password));
        // Login calls pass a null DataCallType, and ApiUserMapper turns the ApiUser response into
        // a User; the Facebook and Google variants below work the same way.
        call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, null, callback, new ApiUserMapper()));
    }

    @Override
    public void loginWithFacebook(String facebookApplicationId, String facebookToken, NetworkCallback<User> callback) {
        Call<ApiUser> call = loginService.loginFacebook(facebookApplicationId, facebookToken);
        call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, null, callback, new ApiUserMapper()));
    }

    @Override
    public void loginWithGoogle(String googleToken, NetworkCallback<User> callback) {
        Call<ApiUser> call = loginService.loginGoogle(googleToken);
        call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, null, callback, new ApiUserMapper()));
    }

    @Override
    public void logout() {
        // Fire and forget: both handlers are empty, so the caller learns nothing about the outcome
        // and logout failures are dropped.
        Call<Void> call = loginService.logout();
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });
    }

    @Override
    public void appConfigurations(NetworkCallback<AppConfigurations> callback) {
        // Uses the login service with no DataCallType and no stored hash.
        Call<ApiAppConfigurations> call = loginService.appConfigurations();
        call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, null, callback, new ApiAppConfigurationMapper()));
    }

    @Override
    public void postForgotPassword(String email, NetworkCallback<Void> callback) {
        Call<Void> call = loginService.postForgotPassword(new ApiForgotPasswordRequest(email));
        // A null mapper is passed because the Void response has no body to convert.
        call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, null, callback, null));
    }

    @Override
    public void getSignupForm(NetworkCallback<List<FormField>> callback) {
        Call<List<ApiFormField>> call = loginService.getSignUpForm();
        // In bundle mode the form is read from the bundled signup-form.json. The network call is
        // created up front and enqueued only if that read fails, so at most one of the two paths
        // uses it.
        if (!isBundleModeEnabled) {
            call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, null, callback, new ListMapper<ApiFormField, FormField>(new ApiFormFieldMapper())));
        } else {
            // TypeToken captures the generic List<ApiFormField> type, which a plain class literal
            // cannot express, so the reader can parse the whole JSON array.
            Type typeMyType = new TypeToken<List<ApiFormField>>() {}.getType();
            Mapper<List<ApiFormField>, List<FormField>> mapper = new ListMapper<>(new ApiFormFieldMapper());
            ReadBundleJsonAsyncTask<List<ApiFormField>, List<FormField>> readBundleJsonTask = new ReadBundleJsonAsyncTask<>(context, new ReadBundleFileCallback<List<FormField>>(callback) {
                @Override
                void onReadBundleFileError() {
                    // The fallback runs the same request and the same unfiltered list mapper that
                    // normal mode would use.
                    call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, null, callback, new ListMapper<ApiFormField, FormField>(new ApiFormFieldMapper())));
                }
            }, "signup-form.json", typeMyType, mapper);
            readBundleJsonTask.execute(Integer.valueOf(2));
        }
    }

    @Override
    public void registerUser(Map<String, Object> signupFormValues, NetworkCallback<User> callback) {
        Call<ApiUser> call = loginService.registerLocal(signupFormValues);
        call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, null, callback, new ApiUserMapper()));
    }

    @Override
    public void updateUser(String userId, Map<String, Object> formValues, NetworkCallback<User> callback) {
        // The response is mapped into a User with the same ApiUserMapper as the login calls.
        Call<ApiUser> call = userService.updateUser(userId, formValues);
        call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, null, callback, new ApiUserMapper()));
    }

    @Override
    public void getProfilingSubmissionProgression(String adamMemberToken, NetworkCallback<Boolean> callback) {
        Call<List<ApiProgression>> call = loginService.getProfilingProgressionList(adamMemberToken);
        // ApiProfilingProgressionMapper reduces the list of progressions to the single Boolean the
        // caller receives.
        call.enqueue(new RetrofitCallbak<List<ApiProgression>, Boolean>(retrofit, userSessionManager, md5Storage, null, callback, new ApiProfilingProgressionMapper()));
    }

    @Override
    public void getLastProfilingSubmissionProgressionAppId(String adamMemberToken, NetworkCallback<String> callback) {
        Call<List<ApiProgression>> call = loginService.getProfilingProgressionList(adamMemberToken);
        // Sends the same request as getProfilingSubmissionProgression; only the mapper differs,
        // yielding a String instead of a Boolean.
        call.enqueue(new RetrofitCallbak<List<ApiProgression>, String>(retrofit, userSessionManager, md5Storage, null, callback, new ApiLastProfilingProgressionAppIdMapper()));
    }

    @Override
    public void getProfilingForm(NetworkCallback<List<Form>> callback, boolean fromServer) {
        // The type is given to the callback even though getProfilingForm sends no stored hash with
        // the request.
        final DataCallType dataCallType = DataCallType.PROFILING_FORM;
        Call<List<ApiForm>> call = loginService.getProfilingForm();
        // Unlike the other bundle-capable calls, the choice here follows the fromServer argument,
        // not isBundleModeEnabled: false reads the bundled profiling.json first and falls back to
        // the network.
        if (fromServer) {
            call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, dataCallType, callback, new ListMapper<ApiForm, Form>(new ApiFormMapper())));
        } else {
            Type typeMyType = new TypeToken<List<ApiForm>>() {}.getType();
            Mapper<List<ApiForm>, List<Form>> mapper = new ListMapper<>(new ApiFormMapper());
            ReadBundleJsonAsyncTask<List<ApiForm>, List<Form>> readBundleJsonTask = new ReadBundleJsonAsyncTask<List<ApiForm>, List<Form>>(context, new ReadBundleFileCallback<List<Form>>(callback) {
                @Override
                void onReadBundleFileError() {
                    call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, dataCallType, callback, new ListMapper<ApiForm, Form>(new ApiFormMapper())));
                }
            }, "profiling.json", typeMyType, mapper);
            readBundleJsonTask.execute(Integer.valueOf(2));
        }
    }

    @Override
    public void submitProfilingForm(Map<String, Object> formValues, NetworkCallback<Void> callback) {
        Call<Void> call = loginService.submitProfilingForm(formValues);
        // The filter values are replaced from the submitted answers before the request is sent, so
        // later bundle filtering uses them whatever the submission's outcome.
        filterMemberValues = BundleContentFilterUtils.getUserMemberValues(formValues);
        call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, null, callback, null));
    }

    @Override
    public void getSponsorFormList(NetworkCallback<List<SponsorForm>> callback) {
        final DataCallType dataCallType = DataCallType.SPONSOR_FORMS;
        // The stored SPONSOR_FORMS hash goes with the request and the same type goes to the
        // callback; every hash-based list call below follows this pattern.
        Call<List<ApiSponsorForm>> call = dataService.listSponsorForms(md5Storage.getJsonMd5(dataCallType));
        call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, dataCallType, callback, new ListMapper<>(new ApiSponsorFormMapper())));
    }

    @Override
    public void submitSponsorForm(Map<String, Object> formValues, NetworkCallback<Void> callback) {
        Call<Void> call = dataService.submitSponsorForm(formValues);
        call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, null, callback, null));
    }

    @Override
    public void getCategoryList(NetworkCallback<List<Category>> callback) {
        final DataCallType dataCallType = DataCallType.CATEGORIES;
        final Call<List<ApiCategory>> listCategoriesCall = dataService.listCategories(md5Storage.getJsonMd5(dataCallType));

        // Bundle mode reads category.json and filters it by member values, while both the normal
        // path and the fallback map every category without that filter.
        if (!isBundleModeEnabled) {
            listCategoriesCall.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, dataCallType, callback, new ListMapper<ApiCategory, Category>(new ApiCategoryMapper())));
        } else {
            Type typeMyType = new TypeToken<List<ApiCategory>>() {}.getType();
            // The filter values are fetched when the mapper is built, so a profiling submission
            // made while the read is running does not change this result.
            Mapper<List<ApiCategory>, List<Category>> mapper = new FilteredListMapper<>(new ApiCategoryMapper(), getFilterMemberValues());
            ReadBundleJsonAsyncTask<List<ApiCategory>, List<Category>> readBundleJsonTask = new ReadBundleJsonAsyncTask<>(context, new ReadBundleFileCallback<List<Category>>(callback) {
                @Override
                void onReadBundleFileError() {
                    listCategoriesCall.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, dataCallType, callback, new ListMapper<ApiCategory, Category>(new ApiCategoryMapper())));
                }
            }, "category.json", typeMyType, mapper);
            readBundleJsonTask.execute(Integer.valueOf(1));
        }
    }

    @Override
    public void getMediaList(NetworkCallback<List<Media>> callback) {
        final DataCallType dataCallType = DataCallType.MEDIAS;
        Call<List<ApiMedia>> call = dataService.listMedias(md5Storage.getJsonMd5(dataCallType));
        call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, dataCallType, callback, new ListMapper<ApiMedia, Media>(new ApiMediaMapper())));
    }

    @Override
    public void getMedia(String mediaId, NetworkCallback<Media> callback) {
        // A single media is fetched by id with no stored hash and no DataCallType; getPost below
        // works the same way.
        Call<ApiMedia> call = dataService.getMedia(mediaId);
        call.enqueue(new RetrofitCallbak<ApiMedia, Media>(retrofit, userSessionManager, md5Storage, null, callback, new ApiMediaMapper()));
    }

    @Override
    public void downloadFile(String fileUrl, File destFile, NetworkCallback<Void> callback) {
        // Runs on the shared thread-pool executor instead of AsyncTask's default serial one, so a
        // download does not wait behind other tasks queued there.
        DownloadFileAsyncTask task = new DownloadFileAsyncTask(callback, dataService, fileUrl, destFile);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void getPost(String postId, NetworkCallback<Post> callback) {
        Call<ApiPost> call = dataService.getPost(postId);
        call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, null, callback, new ApiPostMapper()));
    }

    @Override
    public void getPostList(NetworkCallback<List<Post>> callback) {
        final DataCallType dataCallType = DataCallType.POSTS;
        Call<List<ApiPost>> call = dataService.listPosts(md5Storage.getJsonMd5(dataCallType));
        if (!isBundleModeEnabled) {
            call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, dataCallType, callback, new ListMapper<ApiPost, Post>(new ApiPostMapper())));
        } else {
            // Filtered like categories, but the faster reader is given the element class ApiPost
            // instead of a list TypeToken, along with the filtered mapper.
            Mapper<List<ApiPost>, List<Post>> mapper = new FilteredListMapper<>(new ApiPostMapper(), getFilterMemberValues());
            ReadFasterBundleJsonAsyncTask<ApiPost, List<Post>> readBundleJsonTask = new ReadFasterBundleJsonAsyncTask<>(context, new ReadBundleFileCallback<List<Post>>(callback) {
                @Override
                void onReadBundleFileError() {
                    // The fallback maps every post without the member filter.
                    call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, dataCallType, callback, new ListMapper<ApiPost, Post>(new ApiPostMapper())));
                }
            }, "post.json", mapper, ApiPost.class);
            readBundleJsonTask.execute(Integer.valueOf(1));
        }
    }

    @Override
    public void getQuestionList(NetworkCallback<List<Question>> callback) {
        final DataCallType dataCallType = DataCallType.QUESTIONS;
        // This variant has no bundle path; getQuestionListSynchro below is the one that can read
        // question.json.
        Call<List<ApiQuestion>> call = dataService.listQuestions(md5Storage.getJsonMd5(dataCallType));
        call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, dataCallType, callback, new ListMapper<ApiQuestion, Question>(new ApiQuestionMapper())));
    }

    /** Same as getQuestionList but returns the raw API questions, without mapping them. **/
    @Override
    public void getQuestionListSynchro(NetworkCallback<List<ApiQuestion>> callback) {
        final DataCallType dataCallType = DataCallType.QUESTIONS;
        final Call<List<ApiQuestion>> call = dataService.listQuestions(md5Storage.getJsonMd5(dataCallType));

        // RetrofitRawCallbak takes no mapper, so the caller receives the ApiQuestion objects as
        // parsed.
        if (!isBundleModeEnabled) {
            call.enqueue(new RetrofitRawCallbak<>(retrofit, userSessionManager, md5Storage, dataCallType, callback));
        } else {
            // The bundle path passes a null mapper and its own callback, so filtering happens in
            // onSuccess below instead of in a FilteredListMapper.
            new ReadFasterBundleJsonAsyncTask<>(context, new NetworkCallback<List<ApiQuestion>>() {
                @Override
                public void onSuccess(List<ApiQuestion> response) {
                    // A question is kept only when shouldKeepContent accepts it for the current
                    // member values; for example, three parsed questions with one rejected reach
                    // the caller as a list of two.
                    List<ApiQuestion> filteredQuestions = new ArrayList<>();
                    if (response != null) {
                        for (ApiQuestion apiQuestion : response) {
                            if (BundleContentFilterUtils.shouldKeepContent(apiQuestion, getFilterMemberValues())) {
                                filteredQuestions.add(apiQuestion);
                            }
                        }
                        callback.onSuccess(filteredQuestions);
                    } else {
                        // A null parse result is reported as an error carrying a null Error.
                        callback.onError(null);
                    }
                }

                @Override
                public void onError(com.jaldevan.balthazar.android.core.model.error.Error error) {
                    // Only an error whose code equals ERROR_BUNDLE_FILE, ignoring case, falls back
                    // to the network request; a null error or any other code goes straight to the
                    // caller.
                    if (error == null || !"ERROR_BUNDLE_FILE".equalsIgnoreCase(error.error())) {
                        callback.onError(error);
                    } else {
                        call.enqueue(new RetrofitRawCallbak<>(retrofit, userSessionManager, md5Storage, dataCallType, callback));
                    }
                }
            }, "question.json", null, ApiQuestion.class).execute(Integer.valueOf(1));
        }
    }

    @Override
    public void getQuizList(NetworkCallback<List<Quiz>> callback) {
        final DataCallType dataCallType = DataCallType.QUIZZES;
        Call<List<ApiQuiz>> call = dataService.listQuizzes(md5Storage.getJsonMd5(dataCallType));
        if (!isBundleModeEnabled) {
            call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, dataCallType, callback, new ListMapper<ApiQuiz, Quiz>(new ApiQuizMapper())));
        } else {
            // Filtered like posts, and the network fallback likewise maps every quiz without the
            // filter.
            Mapper<List<ApiQuiz>, List<Quiz>> mapper = new FilteredListMapper<>(new ApiQuizMapper(), getFilterMemberValues());
            ReadFasterBundleJsonAsyncTask<ApiQuiz, List<Quiz>> readBundleJsonTask = new ReadFasterBundleJsonAsyncTask<>(context, new ReadBundleFileCallback<List<Quiz>>(callback) {
                @Override
                void onReadBundleFileError() {
                    call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, dataCallType, callback, new ListMapper<ApiQuiz, Quiz>(new ApiQuizMapper())));
                }
            }, "quiz.json", mapper, ApiQuiz.class);
            readBundleJsonTask.execute(Integer.valueOf(1));
        }
    }

    @Override
    public void getProgressionList(NetworkCallback<List<Progression>> callback) {
        // Degraded mode answers at once, on the calling thread, with an empty list and sends no
        // request.
        if (!isDegradedModeEnabled) {
            final DataCallType dataCallType = DataCallType.PROGRESSION;
            Call<List<ApiProgression>> call = dataService.listProgression(md5Storage.getJsonMd5(dataCallType));
            // ApiProgressionListMapper converts the whole list at once rather than wrapping a
            // per-item mapper.
            call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, dataCallType, callback, new ApiProgressionListMapper()));
        } else {
            callback.onSuccess(new ArrayList<Progression>());
        }
    }

    @Override
    public void postOrPutProgression(Progression progression, NetworkCallback<Void> callback) {
        // In degraded mode nothing is sent and the callback is never called.
        if (!isDegradedModeEnabled) {
            ApiProgressionInverseMapper inverseMapper = new ApiProgressionInverseMapper();
            List<ApiProgression> apiProgressionList = inverseMapper.map(progression);
            if (apiProgressionList != null && !apiProgressionList.isEmpty()) {
                // Each mapped entry becomes its own request, and the callback is called once,
                // after all of them succeed or at the first error. If the mapper returns null or
                // an empty list, no request is sent and the callback is never called.
                NetworkCallback<Void> sharedCallback = singleResultCallback(apiProgressionList.size(), callback);
                for (int i = 0, apiProgressionListSize = apiProgressionList.size(); i < apiProgressionListSize; i++) {
                    ApiProgression apiProgression = apiProgressionList.get(i);
                    // Requests are enqueued without waiting for one another, so responses can
                    // arrive in any order; the shared callback only counts them.
                    postOrPutSingleProgression(apiProgression, sharedCallback);
                }
            }
        }
    }

    @Override
    public void postProgressionList(List<Progression> progressionToSynchronizeList, NetworkCallback<Void> callback) {
        if (!isDegradedModeEnabled) {
            // One progression can map to several API entries; they are flattened into one list,
            // and a null mapping adds nothing.
            List<ApiProgression> apiProgressionList = new ArrayList<>();
            if (progressionToSynchronizeList != null) {
                ApiProgressionInverseMapper inverseMapper = new ApiProgressionInverseMapper();
                for (int i = 0, progressionListSize = progressionToSynchronizeList.size(); i < progressionListSize; i++) {
                    Progression currentProgression = progressionToSynchronizeList.get(i);
                    List<ApiProgression> mappedApiProgressionList = inverseMapper.map(currentProgression);
                    if (mappedApiProgressionList != null) {
                        apiProgressionList.addAll(mappedApiProgressionList);
                    }
                }
            }

            // When the flattened list is empty, for example from a null input or entries that all
            // map to null, nothing is sent and the callback is never called.
            if (!apiProgressionList.isEmpty()) {
                // A single entry goes through postOrPutSingleProgression, so its id chooses
                // between POST and PUT; two or more go out as one batch POST whatever their ids.
                if (apiProgressionList.size() == 1) {
                    postOrPutSingleProgression(apiProgressionList.get(0), callback);
                } else {
                    Call<Void> call = dataService.postProgressionList(apiProgressionList);
                    // Unlike content reads, neither md5Storage nor a DataCallType is passed, and
                    // the mapper is a raw null.
                    call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, null, null, callback, (Mapper) null));
                }
            }
        }
    }

    @Override
    public void getSponsorList(NetworkCallback<List<Sponsor>> callback) {
        final DataCallType dataCallType = DataCallType.SPONSORS;
        Call<List<ApiSponsor>> call = dataService.listSponsors(md5Storage.getJsonMd5(dataCallType));
        call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, dataCallType, callback, new ListMapper<ApiSponsor, Sponsor>(new ApiSponsorMapper())));
    }

    @Override
    public void getMultiSponsorList(NetworkCallback<List<Sponsor>> callback) {
        final DataCallType dataCallType = DataCallType.MULTI_SPONSOR_INFO;
        // Multi-sponsor info has its own DataCallType, so its hash is stored apart from SPONSORS
        // even though both lists map through ApiSponsorMapper.
        Call<List<ApiSponsor>> call = dataService.listMultiSponsors(md5Storage.getJsonMd5(dataCallType));
        call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, dataCallType, callback, new ListMapper<ApiSponsor, Sponsor>(new ApiSponsorMapper())));
    }

    @Override
    public void getSponsor(NetworkCallback<Sponsor> callback, String sponsorId) {
        final DataCallType dataCallType = DataCallType.SPONSOR;
        Call<ApiSponsor> call = dataService.getSponsor(sponsorId, md5Storage.getJsonMd5(dataCallType));
        call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, dataCallType, callback, new ApiSponsorMapper()));
    }

    @Override
    public void postMultiSponsorList(List<String> ids, Callback<Void> callback) {
        // The ids are sent as the sponsorinfos field of a single ApiMultiSponsor body.
        ApiMultiSponsor multisponsor = new ApiMultiSponsor();
        multisponsor.sponsorinfos = ids;
        Call<Void> call = dataService.postMultiSponsors(multisponsor);
        // The caller's plain Retrofit Callback is enqueued directly, so no mapper or
        // RetrofitCallbak is involved and the caller handles the raw Response; the podcast and
        // favorite writes below do the same.
        call.enqueue(callback);
    }

    @Override
    public void getEventList(NetworkCallback<List<Event>> callback) {
        final DataCallType dataCallType = DataCallType.EVENTS;
        Call<List<ApiEvent>> call = dataService.listEvents(md5Storage.getJsonMd5(dataCallType));
        call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, dataCallType, callback, new ListMapper<ApiEvent, Event>(new ApiEventMapper())));
    }

    @Override
    public void getApplicationList(final NetworkCallback<List<ApplicationDescription>> callback) {
        final DataCallType dataCallType = DataCallType.APPS_CATALOG;
        final Call<List<ApiApplicationDescription>> call = dataService.listApplications(md5Storage.getJsonMd5(dataCallType));
        if (!isBundleModeEnabled) {
            call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, dataCallType, callback, new ListMapper<ApiApplicationDescription, ApplicationDescription>(new ApiApplicationDescriptionMapper())));
        } else {
            Type typeMyType = new TypeToken<List<ApiApplicationDescription>>() {}.getType();
            // catalogapp.json is mapped without member filtering, just like the network path.
            Mapper<List<ApiApplicationDescription>, List<ApplicationDescription>> mapper = new ListMapper<>(new ApiApplicationDescriptionMapper());
            ReadBundleJsonAsyncTask<List<ApiApplicationDescription>, List<ApplicationDescription>> readBundleJsonTask = new ReadBundleJsonAsyncTask<>(context, new ReadBundleFileCallback<List<ApplicationDescription>>(callback) {
                @Override
                void onReadBundleFileError() {
                    call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, dataCallType, callback, new ListMapper<ApiApplicationDescription, ApplicationDescription>(new ApiApplicationDescriptionMapper())));
                }
            }, "catalogapp.json", typeMyType, mapper);
            readBundleJsonTask.execute(Integer.valueOf(1));
        }
    }

    @Override
    public void getUserInfos(String memberId, NetworkCallback<UserInfos> callback) {
        // An empty member id is reported at once as an error with a null Error, and no request is
        // made.
        if (TextUtils.isEmpty(memberId)) {
            callback.onError(null);
        } else {
            Call<ApiMember> call = userService.getMember(memberId);
            call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, null, callback, new ApiMemberMapper()));    }
    }

    @Override
    public void getUserLevelList(NetworkCallback<List<UserLevel>> callback) {
        final DataCallType dataCallType = DataCallType.LEVELS;
        Call<List<ApiMemberLevel>> call = userService.listMemberLevels(md5Storage.getJsonMd5(dataCallType));
        call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, dataCallType, callback, new ListMapper<ApiMemberLevel, UserLevel>(new ApiMemberLevelMapper())));
    }

    @Override
    public void getUserGoalList(NetworkCallback<List<UserGoal>> callback) {
        final DataCallType dataCallType = DataCallType.GOALS;
        Call<List<ApiGoal>> call = userService.listGoals(md5Storage.getJsonMd5(dataCallType));
        call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, dataCallType, callback, new ListMapper<ApiGoal, UserGoal>(new ApiGoalMapper())));
    }

    @Override
    public void getUserProfile(NetworkCallback<UserProfile> callback) {
        Call<List<ApiProfileField>> call = userService.getProfile();
        // The profile arrives as a list of ApiProfileField, and ApiProfileFieldListMapper builds
        // one UserProfile from the whole list.
        call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, null, callback, new ApiProfileFieldListMapper()));
    }

    @Override
    public void storeContentCache(String jsonMd5, DataCallType dataCallType) {
        // A null DataCallType stores nothing.
        if (dataCallType != null) {
            md5Storage.storeJsonMd5(dataCallType, jsonMd5);
        }
    }

    @Override
    public void discardContentCache() {
        // Deletes the stored hash for every DataCallType value, not only for those requested so
        // far.
        for (DataCallType dataCallType : DataCallType.values()) {
            md5Storage.deleteJsonMd5(dataCallType);
        }
    }

    @Override
    public void getPodcast(NetworkCallback<List<Podcast>> callback) {
        final DataCallType dataCallType = DataCallType.PODCAST;
        Call<List<ApiPodcast>> call = dataService.podcasts(md5Storage.getJsonMd5(dataCallType));
        // ApiPodcastListMapper converts the whole list in one step.
        call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, dataCallType, callback, new ApiPodcastListMapper()));
    }

    @Override
    public void addPodcast(PodcastToSynchonize podcast, Callback<ApiPodcast> callback) {
        ApiPodcastToSynchronizeInverseMapper inverseMapper = new ApiPodcastToSynchronizeInverseMapper();
        // The inverse mapper turns the local model into the API entity that forms the POST body;
        // the server's ApiPodcast reply reaches the callback unmapped.
        ApiPodcast apiPodcast = inverseMapper.map(podcast);
        Call<ApiPodcast> call = dataService.postPodcast(apiPodcast);
        call.enqueue(callback);
    }

    @Override
    public void removePodcast(PodcastToSynchonize podcast, Callback<Void> callback) {
        // Only the podcast id goes into the request.
        Call<Void> call = dataService.deletePodcast(podcast.id());
        call.enqueue(callback);
    }

    /**
     * An empty id sends a POST with the entity; any other id sends a PUT to that id.
     */
    private void postOrPutSingleProgression(ApiProgression apiProgression, NetworkCallback<Void> callback) {
        Call<Void> call = null;
        String id = apiProgression.id;
        if (TextUtils.isEmpty(id)) {
            call = dataService.postProgression(apiProgression);
        } else {
            call = dataService.putProgression(id, apiProgression);
        }
        if (call != null) {
            call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, null, null, callback, (Mapper) null));
        }
    }

    /**
     * Wraps callback so that count operations report only once. remaining counts down on each
     * success, and only the success that reaches zero forwards, while finished allows at most one
     * forward in total. With count 3, three successes give 2, 1, 0 and exactly one onSuccess;
     * success, error, success gives 2, then onError, then 1 with nothing more forwarded. The
     * atomics keep the count correct when callbacks arrive on different threads.
     */
    private static NetworkCallback<Void> singleResultCallback(int count, final NetworkCallback<Void> callback) {
        final AtomicInteger remaining = new AtomicInteger(count);
        final AtomicBoolean finished = new AtomicBoolean(false);
        return new NetworkCallback<Void>() {
            @Override
            public void onSuccess(Void response) {
                // Forwards the last response, which for Void is null; the compareAndSet also stops
                // a success from forwarding after an error has been reported.
                if (remaining.decrementAndGet() == 0 && finished.compareAndSet(false, true)) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onError(com.jaldevan.balthazar.android.core.model.error.Error error) {
                // Only the first error is forwarded; later errors and successes are dropped.
                if (finished.compareAndSet(false, true)) {
                    callback.onError(error);
                }
            }
        };
    }

    @Override
    public void getFavorite(NetworkCallback<List<Favorite>> callback) {
        final DataCallType dataCallType = DataCallType.FAVORITE;
        Call<List<ApiFavorite>> call = dataService.getFavorites(md5Storage.getJsonMd5(dataCallType));
        // ApiFavoriteListMapper converts the whole favorite list in one step.
        call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, dataCallType, callback, new ApiFavoriteListMapper()));
    }

    @Override
    public void addFavorite(FavoriteToSynchronize item, Callback<ApiFavorite> callback) {
        ApiFavoriteToSynchronizeInverseMapper inverseMapper = new ApiFavoriteToSynchronizeInverseMapper();
        // Same as addPodcast: the inverse mapper builds the POST body and the ApiFavorite reply
        // reaches the callback unmapped.
        ApiFavorite apiFavorite = inverseMapper.map(item);
        Call<ApiFavorite> call = dataService.postFavorite(apiFavorite);
        call.enqueue(callback);
    }

    @Override
    public void removeFavorite(FavoriteToSynchronize item, Callback<Void> callback) {
        // Only the favorite's id goes into the request.
        Call<Void> call = dataService.deleteFavorite(item.id());
        call.enqueue(callback);
    }

    @Override
    public void getJobs(NetworkCallback<List<Job>> callback) {
        final DataCallType dataCallType = DataCallType.JOBS;
        Call<List<ApiJob>> call = dataService.getJobs(md5Storage.getJsonMd5(dataCallType));
        if (!isBundleModeEnabled) {
            call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, dataCallType, callback,new ApiJobListMapper()));
        } else {
            // job.json is filtered per job through FilteredListMapper over ApiJobMapper, while the
            // normal path and the fallback use ApiJobListMapper for the whole list.
            Mapper<List<ApiJob>, List<Job>> mapper = new FilteredListMapper<>(new ApiJobMapper(), getFilterMemberValues());
            ReadFasterBundleJsonAsyncTask<ApiJob, List<Job>> readBundleJsonTask = new ReadFasterBundleJsonAsyncTask<>(context, new ReadBundleFileCallback<List<Job>>(callback) {
                @Override
                void onReadBundleFileError() {
                    call.enqueue(new RetrofitCallbak<>(retrofit, userSessionManager, md5Storage, dataCallType, callback, new ApiJobListMapper()));
                }
            }, "job.json", mapper, ApiJob.class);
            readBundleJsonTask.execute(Integer.valueOf(2));
        }
    }

    @Override
    public void invalidate(DataCallType dataType) {
        // Clears only the hash stored for dataType and leaves the other types alone.
        md5Storage.deleteJsonMd5(dataType);
    }

    @Override
    public void setBundleMode(boolean activatedBundle, String bundleModeBaseUrl) {
        // Takes effect only for calls made after this point; reads or requests already started
        // keep the path they chose.
        isBundleModeEnabled = activatedBundle;
        // The constructor always assigns apiKeyInterceptor, so this setter, unlike the token
        // setters, has no null check.
        apiKeyInterceptor.setBundleModeBaseUrl(bundleModeBaseUrl);
    }

    @Override
    public boolean isDegradedModeEnabled() {
        return isDegradedModeEnabled;
    }

    @Override
    public void setDegradedModeEnabled(boolean degradedModeEnabled) {
        // Checked at the start of each progression call, so it does not stop requests that are
        // already enqueued.
        this.isDegradedModeEnabled = degradedModeEnabled;
    }

    private Map<String, List<String>> getFilterMemberValues() {
        // Computed from the session on first use and cached after that. Only submitProfilingForm
        // replaces it, so a session change on its own does not refresh the filter.
        if (filterMemberValues == null) {
            filterMemberValues = BundleContentFilterUtils.getUserMemberValues(userSessionManager);
        }

        return filterMemberValues;
    }
}
