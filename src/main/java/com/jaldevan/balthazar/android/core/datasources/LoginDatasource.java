/*
 * Implements the account side of the app: e-mail, Facebook and Google login, sign-up, password
 * reset, user edits, logout, and fetching, editing and submitting the profiling form. Each public
 * method starts an asynchronous request on NetworkManager or BundleModeManager and returns at
 * once. Results come back through NetworkCallback objects that call private handle methods, which
 * update UserSessionManager and post a completion event instead of returning a value. Login takes
 * two requests: the user is stored in the session only after the profiling-progression request
 * answers, and stored content is wiped just before that. Profiling submission may first fetch app
 * configurations and pick an app id and API key before posting the values, and a failed post is
 * queued in the dynamic content store for later synchronization.
 */
package com.jaldevan.balthazar.android.core.datasources;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.ArrayMap;

import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.datasources.bundle.BundleModeManager;
import com.jaldevan.balthazar.android.core.datasources.events.EditProfilingFormValuesCompletedEvent;
import com.jaldevan.balthazar.android.core.datasources.events.EditUserCompletedEvent;
import com.jaldevan.balthazar.android.core.datasources.events.GetProfilingFormCompletedEvent;
import com.jaldevan.balthazar.android.core.datasources.events.GetSignupFormCompletedEvent;
import com.jaldevan.balthazar.android.core.datasources.events.LoginCompletedEvent;
import com.jaldevan.balthazar.android.core.datasources.events.PostForgotPasswordCompletedEvent;
import com.jaldevan.balthazar.android.core.datasources.events.RegisterUserCompletedEvent;
import com.jaldevan.balthazar.android.core.datasources.events.SubmitProfilingFormCompletedEvent;
import com.jaldevan.balthazar.android.core.datasources.network.NetworkCallback;
import com.jaldevan.balthazar.android.core.datasources.network.NetworkManager;
import com.jaldevan.balthazar.android.core.datasources.stats.IStatsManager;
import com.jaldevan.balthazar.android.core.datasources.storage.IDynamicContentManager;
import com.jaldevan.balthazar.android.core.datasources.storage.IStaticContentManager;
import com.jaldevan.balthazar.android.core.model.content.media.Media;
import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;
import com.jaldevan.balthazar.android.core.model.form.Form;
import com.jaldevan.balthazar.android.core.model.form.FormDisplayCondition;
import com.jaldevan.balthazar.android.core.model.form.FormField;
import com.jaldevan.balthazar.android.core.model.form.FormFieldOption;
import com.jaldevan.balthazar.android.core.model.form.FormFieldType;
import com.jaldevan.balthazar.android.core.model.form.FormHiddenField;
import com.jaldevan.balthazar.android.core.model.form.FormStep;
import com.jaldevan.balthazar.android.core.model.form.FormToSynchronize;
import com.jaldevan.balthazar.android.core.model.form.FormType;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.core.model.others.AppConfigurations;
import com.jaldevan.balthazar.android.core.model.user.User;
import com.jaldevan.balthazar.android.core.session.UserSessionManager;
import com.jaldevan.balthazar.android.core.utils.FormUtils;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.utils.MultiAppUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Holds the application context and the injected managers; its only mutable state is the profiling
 * edit-mode flag.
 */
public class LoginDatasource extends BaseDatasource implements ILoginDatasource {
    /**
     * Key read from the submitted profiling values to set the school-contact flag carried by
     * SubmitProfilingFormCompletedEvent; it is public, so it can be referred to outside this
     * class.
     */
    public static final String USER_PROFILE_FIELD_SCHOOL_CONTACT_ACCEPTANCE = "schoolContactAcceptance";
    private static final String REGISTER_APP_ANDROID_DEVICE_OS_CONSTANT = "Android";
    /**
     * Key of the sign-up value that holds the e-mail address; registerNewUser lowercases whatever
     * String it finds under this key.
     */
    private static final String FORM_FIELD_EMAIL = "identifier";
    private static final String DEVICE_UUID_SHARED_PREFS_KEY = "com.jaldevan.balthazar.android.core.sharedPrefs.deviceUuid";

    private final UserSessionManager userSessionManager;
    private final NetworkManager networkManager;
    private final IAnalyticsManager analyticsManager;
    private final Context context;
    private final IStaticContentManager contentManager;
    private final IDynamicContentManager dynamicContentManager;
    private final IContentDatasource contentDatasouce;
    private final SharedPreferencesUtils sharedPreferenceUtils;
    private final BundleModeManager bundleModeManager;

    private final IStatsManager statsManager;

    /**
     * Written by getProfilingForm and passed straight on to BundleModeManager; no other method
     * here reads it.
     */
    private boolean isProfilingInEditMode;

    public LoginDatasource(Context context, IContentDatasource contentDatasource, NetworkManager networkManager, IStaticContentManager contentManager, IDynamicContentManager dynamicContentManager,
                           UserSessionManager userSessionManager, IAnalyticsManager analyticsManager, IStatsManager statsManager, BundleModeManager bundleModeManager) {
        super();
        // Keeps only the application context, so the datasource never holds on to an Activity that
        // was passed in.
        this.context = context.getApplicationContext();
        this.contentDatasouce = contentDatasource;
        this.networkManager = networkManager;
        this.contentManager = contentManager;
        this.dynamicContentManager = dynamicContentManager;
        this.userSessionManager = userSessionManager;
        this.analyticsManager = analyticsManager;

        // Cached helper that checkMultiApp and doCheckMultiApp use to read the registration flag
        // and to save the chosen app id and API key.
        this.sharedPreferenceUtils = SharedPreferencesUtils.getInstance(context);
        this.bundleModeManager = bundleModeManager;
        this.statsManager = statsManager;

    }

    private static String getDeviceUuid(Context context) {
        SharedPreferences sharedPreferences = SharedPreferencesUtils.getSharedPreferences(context);
        String deviceUuid = sharedPreferences.getString(DEVICE_UUID_SHARED_PREFS_KEY, null);
        if (TextUtils.isEmpty(deviceUuid)) {
            deviceUuid = UUID.randomUUID().toString();
            sharedPreferences.edit().putString(DEVICE_UUID_SHARED_PREFS_KEY, deviceUuid).apply();
        }
        return deviceUuid;
    }

    /**
     * Supplies the process-wide default EventBus to the base class.
     */
    @Override
    protected EventBus getEventBus() {
        return EventBus.getDefault();
    }

    /**
     * Raises the registration flag when registration is forced or no app id is stored, then
     * requests app configurations. In this class the flag is lowered only by
     * RegisterGcmTokenNetworkCallback.onSuccess, so a failed request leaves it raised.
     */
    @Override
    public void registerApplication(boolean forceRegistration) {

        SharedPreferencesUtils sharedPreferences = SharedPreferencesUtils.getInstance(context);
        String appID = sharedPreferences.getAdamAppId();

        if (forceRegistration || appID == null) {
            sharedPreferences.setNeedApplicationRegistration(true);
        }

        if (!forceRegistration && !sharedPreferences.isRegistrationNeeded()) {
        }

        // Runs whether or not registration was flagged, so every call issues one configuration
        // request.
        registerApplicationInternal();
    }


    @Override
    public void loginWithEmail(String email, String password) {
        String s = email != null ? email.toLowerCase(Locale.getDefault()) : email;
        networkManager.loginWithEmail(
            s,
            password,
            new LoginNetworkCallback(this, LoginMethod.EMAIL));
    }


    /**
     * Same two-step flow as e-mail login, tagged FACEBOOK so that LoginCompletedEvent reports
     * which method was used.
     */
    @Override
    public void loginWithFacebook(String facebookApplicationId, String facebookToken) {
        networkManager.loginWithFacebook(facebookApplicationId, facebookToken, new LoginNetworkCallback(this, LoginMethod.FACEBOOK));
    }


    @Override
    public void loginWithGoogle(String googleToken) {
        // Same flow again, tagged GOOGLE.
        networkManager.loginWithGoogle(googleToken, new LoginNetworkCallback(this, LoginMethod.GOOGLE));
    }


    @Override
    public void postForgotPassword(String email) {
        // The result arrives as a PostForgotPasswordCompletedEvent, which carries the error on
        // failure. The address is sent as given, while loginWithEmail lowercases it.
        networkManager.postForgotPassword(email, new ForgottenPasswordNetworkCallback(this));
    }


    @Override
    public void getSignupForm() {
        // The bundle manager returns a flat field list. It is wrapped into a Form with one
        // untitled step, empty id strings and empty hidden-field and media lists, which gives it
        // the same shape as the multi-step forms.
        bundleModeManager.getSigupForm(new NetworkCallback<List<FormField>>() {
            @Override
            public void onSuccess(List<FormField> response) {
                List<FormStep> formStepList = new ArrayList<>();
                FormStep onlyStep = FormStep.create("", "", response);
                formStepList.add(onlyStep);
                handleGetSignupFormSuccess(Form.create("", "", "", formStepList, new ArrayList<>(), new ArrayList<>()));
            }

            @Override
            public void onError(com.jaldevan.balthazar.android.core.model.error.Error error) {
                handleGetSignupFormFailure(error);
            }
        });
    }


    @Override
    public void registerNewUser(Map<String, Object> signupFormValues) {

        // The caller's map is changed in place: a String under "identifier" is replaced by its
        // lowercase form before the request is sent. A missing value or a value of another type is
        // left as it is.
        Object identifier = signupFormValues.get(FORM_FIELD_EMAIL);
        if (identifier instanceof String) {
            String email = ((String) identifier).toLowerCase(Locale.getDefault());
            signupFormValues.put(FORM_FIELD_EMAIL, email);
        }

        // On success, handleRegisterUserSuccess logs the new user in.
        networkManager.registerUser(signupFormValues, new RegisterUserNetworkCallback(this));
    }

    @Override
    public void updateUser(Map<String, Object> formValues) {
        // With no logged-in user nothing is sent and no event is posted. On success the session
        // copy is replaced and the event carries the user read back from the session. A null
        // response body posts no event at all.
        User currentUser = this.userSessionManager.getLoggedUser();
        if (currentUser != null) {
            networkManager.updateUser(
                currentUser.id(),
                formValues,
                new NetworkCallback<User>() {
                    @Override
                    public void onSuccess(User response) {
                        if (response != null) {
                            userSessionManager.updateUser(response);
                            postEvent(new EditUserCompletedEvent(userSessionManager.getLoggedUser()));
                        }
                    }

                    @Override
                    public void onError(com.jaldevan.balthazar.android.core.model.error.Error error) {
                        postEvent(new EditUserCompletedEvent(error));
                    }
                });
        }
    }


    @Override
    public void getProfilingForm(boolean isInEditMode) {
        // Only the first form of the response is used. If it has media, each file is downloaded to
        // the path chosen by the static content manager, and the success event is posted only
        // after every download has answered. Without media the event is posted at once. A null or
        // empty response is reported as a failure with a null error.
        this.isProfilingInEditMode = isInEditMode;

        bundleModeManager.getProfilingForm(isProfilingInEditMode, new NetworkCallback<List<Form>>() {
            @Override
            public void onSuccess(List<Form> response) {
                Form profilingForm = response != null && response.size() > 0 ? response.get(0) : null;
                boolean isDownloadingMedias = false;

                if (profilingForm == null) {
                    handleGetProfilingFormFailure(null);
                } else {
                    List<Media> mediaList = profilingForm.mediaList();
                    if (mediaList != null) {
                        int mediaListSize = mediaList.size();
                        isDownloadingMedias = mediaListSize > 0;

                        // One shared callback counts down from mediaListSize. With 3 media, the
                        // third answer, whether success or error, calls
                        // handleGetProfilingFormSuccess.
                        ProfilingFormMediaListNetworkCallback mediaLoadingCallback = new ProfilingFormMediaListNetworkCallback(LoginDatasource.this, profilingForm, mediaListSize);
                        for (int i = 0; i < mediaListSize; i++) {
                            Media currentMedia = mediaList.get(i);
                            File destFile = contentManager.getMediumFile(currentMedia);
                            networkManager.downloadFile(
                                currentMedia.downloadUrl(),
                                destFile,
                                mediaLoadingCallback);
                        }
                    }
                    // Covers both a null media list and an empty one, where no download callback
                    // would ever fire.
                    if (!isDownloadingMedias) {
                        handleGetProfilingFormSuccess(profilingForm);
                    }
                }
            }

            @Override
            public void onError(com.jaldevan.balthazar.android.core.model.error.Error error) {
                handleGetProfilingFormFailure(error);
            }
        });

        return;
    }


    @Override
    public void editProfilingForValues(final Map<String, FormFieldValue> formValues) {
        // Fetches the profiling form and applies the values to the first form returned. A null or
        // empty response, or a null first form, posts no EditProfilingFormValuesCompletedEvent.
        networkManager.getProfilingForm(new NetworkCallback<List<Form>>() {
            @Override
            public void onSuccess(List<Form> response) {
                if (response != null && !response.isEmpty()) {
                    Form profilingForm = response.get(0);
                    if (profilingForm != null) {
                        doEditProfilingFormValues(profilingForm, formValues);
                    }
                }
            }

            @Override
            public void onError(com.jaldevan.balthazar.android.core.model.error.Error error) {
                // Errors are reduced to two codes: NETWORK_ERROR when the fetch failed for network
                // reasons, and GET_PROFILING_ERROR for anything else, including a null error.
                if (error != null && "NETWORK_ERROR".equalsIgnoreCase(error.error())) {
                    postEvent(new EditProfilingFormValuesCompletedEvent(com.jaldevan.balthazar.android.core.model.error.Error.create("NETWORK_ERROR", "Could not retrieve profiling form because of a network error.")));
                } else {
                    postEvent(new EditProfilingFormValuesCompletedEvent(com.jaldevan.balthazar.android.core.model.error.Error.create("GET_PROFILING_ERROR", "Could not retrieve profiling form")));
                }
            }
        }, true);
    }

    @Override
    public void editProfilingForValues(Map<String, FormFieldValue> formValues, Form profilingForm) {
        // A form that was passed in is reused and the fetch is skipped; a null form falls back to
        // fetching it.
        if (profilingForm == null) {
            editProfilingForValues(formValues);
        } else {
            doEditProfilingFormValues(profilingForm, formValues);
        }
    }

    /**
     * Rebuilds the per-step value maps that the submit path expects. Each field of each step
     * contributes its memberValue, and fields named in newFormValues are first replaced by a copy
     * that carries the new value. The form's step field lists are changed in place, so they must
     * be mutable, and afterwards the passed form holds the new values.
     */
    private void doEditProfilingFormValues(Form profilingForm, final Map<String, FormFieldValue> newFormValues) {
        List<Map<String, FormFieldValue>> updatedStepsValues = new ArrayList<>();
        // Collects the display title of the chosen option for SELECT fields; these titles are
        // handed to the session on success.
        final Map<String, String> updatedFieldLabelValues = new HashMap<>();

        for (FormStep step : profilingForm.stepList()) {
            Map<String, FormFieldValue> currentStepValues = new HashMap<>();

            List<FormField> formStepFieldList = step.fieldList();
            int size = formStepFieldList.size();
            for (int i = 0; i < size; i++) {
                FormField formField = formStepFieldList.get(i);
                if (newFormValues.containsKey(formField.name())) {
                    FormFieldValue updateFormFieldValue = newFormValues.get(formField.name());
                    // A key that is present with a null value is skipped, so that field keeps its
                    // old memberValue.
                    if (updateFormFieldValue != null) {
                        // Copies every property of the field and changes only the two value slots:
                        // the string form of the new value and the value object itself.
                        FormField updatedFormField = FormField.create(
                            formField.type(),
                            formField.label(),
                            formField.name(),
                            formField.required(),
                            formField.requiredErrorMessage(),
                            formField.multiple(),
                            formField.validationList(),
                            formField.options(),
                            formField.displayCondition(),
                            formField.template(),
                            formField.autocomplete(),
                            formField.randomOrder(),
                            formField.labelLinks(),
                            updateFormFieldValue.toString(),
                            updateFormFieldValue,
                            formField.iconTemplate(),
                            formField.nbDisplayMax()
                        );

                        formStepFieldList.set(i, updatedFormField);

                        // Compares option values with the new value's string form, ignoring case,
                        // and the last matching option's title wins. For example, options (fr,
                        // France) and (de, Germany) with the new value "FR" store "France".
                        if (formField.type() == FormFieldType.SELECT && formField.options() != null) {
                            for (FormFieldOption option : formField.options()) {
                                if (option != null && option.value() != null && option.value().equalsIgnoreCase(updateFormFieldValue.value().toString())) {
                                    updatedFieldLabelValues.put(formField.name(), option.title());
                                }
                            }
                        }

                    }
                }

                // Reads back from the list rather than from formField, so a replaced field
                // contributes its new value.
                currentStepValues.put(formField.name(), formStepFieldList.get(i).memberValue());
            }

            updatedStepsValues.add(currentStepValues);
        }

        // Submits with the form's own step list, which now holds the replaced fields. The session
        // profile is updated only in onSuccess, after the server has accepted the values.
        submitProfilingForm(profilingForm, profilingForm.stepList(), updatedStepsValues, new ILoginDatasource.SubmitProfilingCallback() {
            @Override
            public void onError(String error) {
                // Uses the same two-way mapping as the fetch path, with UPDATE_PROFILING_ERROR for
                // failures that are not network errors.
                if (error != null && "NETWORK_ERROR".equalsIgnoreCase(error)) {
                    postEvent(new EditProfilingFormValuesCompletedEvent(com.jaldevan.balthazar.android.core.model.error.Error.create("NETWORK_ERROR", "Could not POST to /updateMemberProfiling because of a network error.")));
                } else {
                    postEvent(new EditProfilingFormValuesCompletedEvent(com.jaldevan.balthazar.android.core.model.error.Error.create("UPDATE_PROFILING_ERROR", "Could not POST to /updateMemberProfiling")));
                }
            }

            @Override
            public void onSuccess() {
                userSessionManager.updateUserProfileWithFormValues(newFormValues, updatedFieldLabelValues);
                postEvent(new EditProfilingFormValuesCompletedEvent());
            }
        });
    }


    @Override
    public void invalidateFirstSynchronization() {
        // Clears only the static content's last synchronization date; deleteLoggedContent clears
        // the dynamic one as well.
        StaticContentSynchronizationDatasource.clearLastSynchronizationDate(context);
    }

    @Override
    public void submitProfilingForm(Form form, List<FormStep> stepList, List<Map<String, FormFieldValue>> stepValues, final SubmitProfilingCallback submitProfilingCallback) {

        // A null form makes this a no-op and the callback is never called. Otherwise the request
        // map is built in this order: converted step values, then hidden fields whose condition
        // holds, then profilingId. A step value or hidden field named profilingId is therefore
        // overwritten by the form id.
        if (form != null) {
            final Map<String, Object> profilingFormValues = FormUtils.convertFormValuesForWs(stepList, stepValues);
            // Merges all steps into one map that is used to evaluate hidden-field conditions. If
            // two steps share a field name, the later step's value wins.
            final Map<String, FormFieldValue> allEnteredValues = new ArrayMap<>();
            if (stepValues != null) {
                int stepValuesSize = stepValues.size();
                for (int i = 0; i < stepValuesSize; i++) {
                    allEnteredValues.putAll(stepValues.get(i));
                }
            }

            List<FormHiddenField> hiddenFieldList = form.hiddenFieldList();
            if (hiddenFieldList != null) {
                int hiddenFieldListSize = hiddenFieldList.size();
                for (int i = 0; i < hiddenFieldListSize; i++) {
                    FormHiddenField hiddenField = hiddenFieldList.get(i);
                    FormDisplayCondition fieldDisplayCondition = hiddenField.displayCondition();
                    // A hidden field without a display condition is always sent.
                    boolean fieldStatisfyCondition = fieldDisplayCondition == null
                        ? true
                        : FormUtils.validateCondition(allEnteredValues, fieldDisplayCondition);

                    if (fieldStatisfyCondition) {
                        profilingFormValues.put(hiddenField.name(), hiddenField.value());
                    }
                }
            }

            final String formId = form.id();
            profilingFormValues.put("profilingId", formId);
            // Logs the full value map at debug level.
            String message = "submitProfilingForm() called with: profilingFormValues = [" + profilingFormValues + "]";
            Timber.d(message);

            // The request itself is sent from checkMultiApp, possibly after an app-configuration
            // round trip.
            checkMultiApp(stepValues, profilingFormValues, formId, submitProfilingCallback);

        }
    }

    private void checkMultiApp(final List<Map<String, FormFieldValue>> stepValues, final Map<String, Object> profilingFormValues, final String formId, final SubmitProfilingCallback submitProfilingCallback) {
        // When registration is flagged, app configurations are fetched first. The base callback
        // stores them and clears the flag before the app id is picked and the values are
        // submitted. If that fetch fails, an error SubmitProfilingFormCompletedEvent is posted,
        // nothing is submitted or queued, and submitProfilingCallback is not called.
        if (sharedPreferenceUtils.isRegistrationNeeded()) {
            networkManager.appConfigurations(new RegisterGcmTokenNetworkCallback(context, contentManager, contentDatasouce) {
                @Override
                public void onSuccess(AppConfigurations response) {
                    super.onSuccess(response);
                    doCheckMultiApp(stepValues);
                    submitProfiling(profilingFormValues, formId, submitProfilingCallback);

                    if (response != null) {
                        contentDatasouce.setDegradedModeEnabled(response.isDegradedModeEnabled());
                        contentDatasouce.setBundleModeEnabled(response.isBundleModeEnabled(), response.bundleBaseUrl());
                    }
                }

                @Override
                public void onError(com.jaldevan.balthazar.android.core.model.error.Error error) {
                    super.onError(error);
                    postEvent(new SubmitProfilingFormCompletedEvent(com.jaldevan.balthazar.android.core.model.error.Error.create("Cannot found appConfigurations for this app", "")));
                }
            });
        } else {
            // Registration is already done, so the app is chosen and the values submitted at once.
            doCheckMultiApp(stepValues);
            submitProfiling(profilingFormValues, formId, submitProfilingCallback);
        }
    }

    private void doCheckMultiApp(List<Map<String, FormFieldValue>> stepValues) {
        // Acts only when more than one app is configured. The app id matched from the entered step
        // values and its API key are saved to shared preferences and the content datasource
        // together, and only when both are non-empty, so a partial match keeps the previous pair.
        if (MultiAppUtils.hasMultipApps(contentDatasouce)) {
            String adamAppId = MultiAppUtils.getMatchingAppId(contentDatasouce, stepValues);
            String adamApiKey = MultiAppUtils.getAppApiKey(adamAppId, contentDatasouce);
            if (!TextUtils.isEmpty(adamAppId) && !TextUtils.isEmpty(adamApiKey)) {
                sharedPreferenceUtils.setAdamApiKey(adamApiKey);
                sharedPreferenceUtils.setAdamAppId(adamAppId);
                contentDatasouce.setAdamApiKey(adamApiKey);
            }
        }
    }

    /**
     * Sends the profiling values to the server; on failure the form is queued for later synchronization.
     *
     * @param profilingFormValues values to submit
     * @param formId id of the profiling form
     * @param submitProfilingCallback optional callback notified of the result
     */
    private void submitProfiling(Map<String, Object> profilingFormValues, final String formId, final SubmitProfilingCallback submitProfilingCallback) {
        networkManager.submitProfilingForm(profilingFormValues, new NetworkCallback<Void>() {
            @Override
            public void onSuccess(Void response) {
                // The school-contact flag is read from the same map that was sent.
                handleSubmitProfilingFormSuccess(isSchoolContactAccepted(profilingFormValues));
                if (submitProfilingCallback != null) {
                    submitProfilingCallback.onSuccess();
                }
            }

            @Override
            public void onError(com.jaldevan.balthazar.android.core.model.error.Error error) {
                // Queues the values and posts a success event before the caller's onError runs.
                // Listeners of SubmitProfilingFormCompletedEvent therefore see success, while the
                // callback receives the error code.
                handleSubmitProfilingFormError(formId, profilingFormValues);
                if (submitProfilingCallback != null) {
                    submitProfilingCallback.onError(error.error());
                }
            }
        });
    }

    /**
     * Returns true for a String equal to "true" ignoring case, or for Boolean true. Anything else
     * gives false, including "yes", the number 1 or a missing key.
     */
    private boolean isSchoolContactAccepted(Map<String, Object> profilingFormValues) {
        boolean result = false;

        if (profilingFormValues != null) {
            Object value = profilingFormValues.get(USER_PROFILE_FIELD_SCHOOL_CONTACT_ACCEPTANCE);
            if (value != null) {
                if (value instanceof String) {
                    result = "true".equalsIgnoreCase(value.toString());
                } else if (value instanceof Boolean) {
                    result = (Boolean) value;
                }
            }
        }

        return result;
    }

    @Override
    public User getLoggedUser() {
        return userSessionManager.getLoggedUser();
    }


    @Override
    public void logout() {
        // Runs in this order: clear the analytics user, end the server session, wipe local
        // content, clear the session, stop stats tracking. No event is posted.
        analyticsManager.setUser(null);

        networkManager.logout();
        this.deleteLoggedContent();
        this.userSessionManager.logout();
        statsManager.stopTracking();
    }


//Handlers

    private void handleLoginSuccess(final User user, final LoginMethod loginMethod) {
        // Login is not finished yet: the profiling progression is fetched with the new token, and
        // only its answer stores the user and posts LoginCompletedEvent.
        networkManager.getProfilingSubmissionProgression(user.token(),
            new ProfilingProgressionNetworkCallback(this, user, loginMethod));
    }

    private void handleLoginFailure(com.jaldevan.balthazar.android.core.model.error.Error error) {
        // A failed login posts the error without touching the session or the stored content.
        postEvent(new LoginCompletedEvent(error));
    }


    private void handleGetSignupFormSuccess(Form form) {
        postEvent(new GetSignupFormCompletedEvent(form));
    }


    private void handleGetSignupFormFailure(com.jaldevan.balthazar.android.core.model.error.Error error) {
        postEvent(new GetSignupFormCompletedEvent(error));
    }


    private void handleRegisterUserSuccess(User user) {
        // Like the login path, it wipes stored content before storing the new user. Unlike the
        // login path, it does not fetch profiling progression or request app configurations.
        this.deleteLoggedContent();
        this.userSessionManager.login(user);
        statsManager.startTracking();
        postEvent(new RegisterUserCompletedEvent(user));
    }


    private void handleRegisterUserFailure(com.jaldevan.balthazar.android.core.model.error.Error error) {
        postEvent(new RegisterUserCompletedEvent(error));
    }


    private void handleGetProfilingSubmissionProgressionCompleted(final User loggedUser, final LoginMethod loginMethod, boolean getProfilingSubmissionProgressionSuccess) {
        // A failed progression request arrives here as false, so the user is still logged in and
        // marked as not having submitted profiling. Content from the previous session is deleted
        // before login, and app configurations are requested last.
        loggedUser.setProfilingSubmitted(getProfilingSubmissionProgressionSuccess);
        this.deleteLoggedContent();
        this.userSessionManager.login(loggedUser);
        statsManager.startTracking();
        postEvent(new LoginCompletedEvent(loggedUser, loginMethod));

        registerApplicationInternal();
    }

    private void handleGetProfilingFormSuccess(Form form) {
        List<MediaWithFile> mediaList;
        // The event carries the form with its media resolved to local files; a null form gets an
        // empty media list.
        if (form == null) {
            mediaList = new ArrayList<>();
        } else {
            mediaList = contentManager.getMediaWithFileList(form.mediaList());
        }

        postEvent(new GetProfilingFormCompletedEvent(form, mediaList));
    }


    private void handleGetProfilingFormFailure(com.jaldevan.balthazar.android.core.model.error.Error error) {
        postEvent(new GetProfilingFormCompletedEvent(error));
    }


    private void handleSubmitProfilingFormSuccess(boolean schoolContactAccepted) {
        // Marks profiling as submitted in the session before posting, so listeners already see the
        // updated state.
        userSessionManager.setProfilingSubmitted();
        postEvent(new SubmitProfilingFormCompletedEvent(schoolContactAccepted));
    }


    private void handleSubmitProfilingFormError(String formId, Map<String, Object> profilingFormValues) {
        //Add form to synchronize only if an error occurred
        dynamicContentManager.addFormToSynchronize(FormToSynchronize.create(formId, FormType.PROFILING, profilingFormValues));
        // After queuing the exact values that were sent as a PROFILING FormToSynchronize, it
        // reports success. The session then marks profiling as submitted even though the server
        // did not accept the values.
        handleSubmitProfilingFormSuccess(isSchoolContactAccepted(profilingFormValues));
    }


    private void handleForgottenPasswordSuccess() {
        postEvent(new PostForgotPasswordCompletedEvent());
    }

    private void handleForgottenPasswordFailure(com.jaldevan.balthazar.android.core.model.error.Error error) {
        postEvent(new PostForgotPasswordCompletedEvent(error));
    }


    private void deleteLoggedContent() {
        // Clears both last-synchronization dates, drops the cached in-progress study content,
        // deletes stored static and dynamic content, and discards the network content cache.
        StaticContentSynchronizationDatasource.clearLastSynchronizationDate(context);
        DynamicContentSynchronizationDatasource.clearLastSynchronizationDate(context);
        this.contentDatasouce.invalidateStudyContentInProgressCache();
        this.contentManager.deleteStoredContent();
        this.dynamicContentManager.deleteStoredContent();
        this.networkManager.discardContentCache();
    }

    private void registerApplicationInternal() {
        // The callback ignores errors, so a failed request leaves the registration flag as it was.
        networkManager.appConfigurations(new RegisterGcmTokenNetworkCallback(context, contentManager, contentDatasouce));
    }

//Listeners


    private static class LoginNetworkCallback implements NetworkCallback<User> {
        /**
         * Holds the datasource strongly, while ProfilingProgressionNetworkCallback and
         * ProfilingFormMediaListNetworkCallback hold it weakly.
         */
        private final LoginDatasource loginDatasource;
        private final LoginMethod loginMethod;

        private LoginNetworkCallback(LoginDatasource loginDatasource, LoginMethod loginMethod) {
            this.loginDatasource = loginDatasource;
            this.loginMethod = loginMethod;
        }

        @Override
        public void onSuccess(User response) {
            loginDatasource.handleLoginSuccess(response, loginMethod);
        }

        @Override
        public void onError(com.jaldevan.balthazar.android.core.model.error.Error error) {
            loginDatasource.handleLoginFailure(error);
        }
    }

    private static class ProfilingProgressionNetworkCallback implements NetworkCallback<Boolean> {
        /**
         * Carries the user and the login method across the progression request. If the datasource
         * has been collected when the answer arrives, the login is dropped without any event.
         */
        private final WeakReference<LoginDatasource> loginDatasourceWeak;
        private final User loggedUser;
        private final LoginMethod loginMethod;

        public ProfilingProgressionNetworkCallback(LoginDatasource loginDatasource, User user, LoginMethod loginMethod) {
            this.loginDatasourceWeak = new WeakReference<>(loginDatasource);
            this.loggedUser = user;
            this.loginMethod = loginMethod;
        }

        private void onResponse(boolean getProfilingSubmissionProgressionSuccess) {
            LoginDatasource loginDatasource = this.loginDatasourceWeak.get();
            if (loginDatasource != null) {
                loginDatasource.handleGetProfilingSubmissionProgressionCompleted(loggedUser, loginMethod, getProfilingSubmissionProgressionSuccess);
            }
        }

        @Override
        public void onSuccess(Boolean response) {
            // A null response body counts as not submitted.
            onResponse(response == null ? false : response.booleanValue());
        }

        @Override
        public void onError(com.jaldevan.balthazar.android.core.model.error.Error error) {
            // A failure is treated like a false answer, not as a failed login.
            onResponse(false);
        }
    }

    private static class RegisterUserNetworkCallback implements NetworkCallback<User> {
        private final LoginDatasource loginDatasource;

        private RegisterUserNetworkCallback(LoginDatasource loginDatasource) {
            this.loginDatasource = loginDatasource;
        }

        @Override
        public void onSuccess(User response) {
            // Forwards to handleRegisterUserSuccess, which wipes content, stores the user and
            // starts stats tracking.
            loginDatasource.handleRegisterUserSuccess(response);
        }

        @Override
        public void onError(com.jaldevan.balthazar.android.core.model.error.Error error) {
            loginDatasource.handleRegisterUserFailure(error);
        }
    }

    private static class ForgottenPasswordNetworkCallback implements NetworkCallback<Void> {
        private final LoginDatasource loginDatasource;

        private ForgottenPasswordNetworkCallback(LoginDatasource loginDatasource) {
            this.loginDatasource = loginDatasource;
        }

        @Override
        public void onSuccess(Void response) {
            // Forwards both outcomes to handlers that post PostForgotPasswordCompletedEvent.
            loginDatasource.handleForgottenPasswordSuccess();
        }

        @Override
        public void onError(com.jaldevan.balthazar.android.core.model.error.Error error) {
            loginDatasource.handleForgottenPasswordFailure(error);
        }
    }

    private static class ProfilingFormMediaListNetworkCallback implements NetworkCallback<Void> {
        private final WeakReference<LoginDatasource> loginDatasourceWeak;
        private final Form profilingForm;
        /**
         * Counts down by one for each download answer, success or error alike, so failed downloads
         * never hold back the event. It is a plain int, so answers must arrive on one thread for
         * the count to stay exact.
         */
        private int numberOfRemainingMediaToDownload;

        public ProfilingFormMediaListNetworkCallback(LoginDatasource loginDatasource, Form profilingForm, int numberOfMediaToDownload) {
            this.loginDatasourceWeak = new WeakReference<>(loginDatasource);
            this.profilingForm = profilingForm;
            this.numberOfRemainingMediaToDownload = numberOfMediaToDownload;
        }

        private void checkDownloadEnd() {
            // The test is for exactly zero, so answers arriving after the event push the count
            // below zero and do not post again.
            if (this.numberOfRemainingMediaToDownload == 0) {
                LoginDatasource loginDatasource = this.loginDatasourceWeak.get();
                if (loginDatasource != null) {
                    loginDatasource.handleGetProfilingFormSuccess(profilingForm);
                }
            }
        }

        @Override
        public void onSuccess(Void response) {
            this.numberOfRemainingMediaToDownload--;
            checkDownloadEnd();
        }

        @Override
        public void onError(com.jaldevan.balthazar.android.core.model.error.Error error) {
            this.numberOfRemainingMediaToDownload--;
            checkDownloadEnd();
        }
    }

    /**
     * Stores fetched app configurations: it clears the registration flag, saves them in shared
     * preferences and the static content store, then applies the degraded-mode and bundle-mode
     * settings. checkMultiApp subclasses it to continue the profiling submission.
     */
    private static class RegisterGcmTokenNetworkCallback implements NetworkCallback<AppConfigurations> {
        private final Context context;
        private final IStaticContentManager contentManager;
        private final IContentDatasource contentDatasource;

        private RegisterGcmTokenNetworkCallback(Context context, IStaticContentManager contentManager, IContentDatasource contentDatasource) {
            // Keeps only the application context, since a callback can outlive the caller.
            this.context = context.getApplicationContext();
            this.contentManager = contentManager;
            this.contentDatasource = contentDatasource;
        }

        @Override
        public void onSuccess(AppConfigurations response) {
            SharedPreferencesUtils sharedPreferences = SharedPreferencesUtils.getInstance(context);
            // The flag is cleared and the response saved even when it is null; only the mode
            // settings are guarded by the null check.
            sharedPreferences.setNeedApplicationRegistration(false);
            sharedPreferences.saveAppConfiguration(response);

            contentManager.storeAppConfigurations(response);
            if (response != null) {
                contentDatasource.setDegradedModeEnabled(response.isDegradedModeEnabled());
                contentDatasource.setBundleModeEnabled(response.isBundleModeEnabled(), response.bundleBaseUrl());
            }
        }

        /**
         * Errors are ignored here; a subclass that must react overrides onError and calls super
         * first, as checkMultiApp does.
         */
        @Override
        public void onError(com.jaldevan.balthazar.android.core.model.error.Error error) {
            //do nothing
        }
    }

}
