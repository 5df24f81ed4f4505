package com.jaldevan.balthazar.android.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.others.AppConfigurations;
import com.jaldevan.balthazar.android.ui.debug.DebugActivity;
import com.jaldevan.balthazar.android.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SharedPreferencesUtils {

    public static final String APP_ID_ADAM_API_KEY = "com.jaldevan.balthazar.android.core.sharedPrefs.apiKeyAdam";
    public static final String PARENT_ADAM_API_KEY = "com.jaldevan.balthazar.android.core.sharedPrefs.parentApiKeyAdam";
    public static final String APP_ID_ADAM_SHARED_PREFS_KEY = "com.jaldevan.balthazar.android.core.sharedPrefs.appIdAdam";
    public static final String PARENT_APP_ID_ADAM_SHARED_PREFS_KEY = "com.jaldevan.balthazar.android.core.sharedPrefs.parentAppId";
    private static final String NEED_APPLICATION_REGISTRATION_SHARED_PREF_KEY = "com.jaldevan.balthazar.android.core.sharedPrefs.needAppRegistration";
    private static final String PREFS_KEY_WELCOME_CONTENT = "com.jaldevan.balthazar.android.core.prefsKeyWelcomeContent";
    private static final String PREFS_KEY_SPONSORS_CONTENT = "com.jaldevan.balthazar.android.core.sponsorsContent";
    private static final String PREFS_KEY_PROFILE_CONTENT = "com.jaldevan.balthazar.android.core.profileContent";
    public static final String RGPD_DIALOG_ALREADY_DISPLAYED = "com.jaldevan.balthazar.android.core.sharedPrefs.rgpdDialogAlreadyDisplayed";
    public static final String DEVICE_GCM_REGISTRATION_TOKEN_SHARED_PREFS_KEY = "com.jaldevan.balthazar.android.core.sharedPrefs.gcmRegistrationToken";
    private static final String LAST_KNOWN_DISCIPLINE_COUNT_PREF_KEY = "com.jaldevan.balthazar.android.core.sharedPrefs.disciplinesCount";
    private static final String HAS_COURSE_AND_QUIZ_PREF_KEY = "com.jaldevan.balthazar.android.core.sharedPrefs.hasCourseAndQuiz";
    private static final String HAS_JOB_LIST_PREF_KEY = "com.jaldevan.balthazar.android.core.sharedPrefs.hasJobList";
    public static final String HAS_PARTNERS_PREF_KEY = "com.jaldevan.balthazar.android.core.sharedPrefs.hasPartners";
    private static final String COUNT_APP_OPENED = "com.jaldevan.sharedPrefs.appOpenedCount";
    public static final String COUNT_PARTNERS_LIST_DISPLAYED = "com.jaldevan.balthazar.android.core.sharedPrefs.countPartnersListDisplayed";
    public static final String COUNT_HOME_DISPLAYED = "com.jaldevan.balthazar.android.core.sharedPrefs.countHomeDisplayed";
    public static final String VERIFIED_PHONE_NUMBERS = "com.jaldevan.balthazar.android.core.sharedPrefs.verifiedPhoneNumbers";
    public static final String TRAINING_PLANNING_REPEAT_DAYS = "com.jaldevan.sharedPrefs.trainingRepeatDays";
    public static final String TRAINING_PLANNING_REPEAT_TIME_HOUR = "com.jaldevan.sharedPrefs.trainingRepeatHour";
    public static final String TRAINING_PLANNING_REPEAT_TIME_MINUTE = "com.jaldevan.sharedPrefs.trainingRepeatMinutes";
    public static final String USER_POINTS_TO_NEXT_LEVEL = "com.jaldevan.sharedPrefs.userPointsToNextLevel";
    public static final String POINTS_TO_NEXT_LEVEL_FOR_NEXT_NOTIFICATION = "com.jaldevan.sharedPrefs.userPointsToNextLevelNextNotification";
    private static final String DAILY_GOAL_POINTS = "com.jaldevan.sharedPrefs.dailyGoalPoints";
    private static final String DAILY_GOAL_REACHED = "com.jaldevan.sharedPrefs.dailyGoalReached";
    private static final String DAILY_GOAL_DAY = "com.jaldevan.sharedPrefs.dailyGoalDay";
    private static final String COUNT_APP_OPENED_SINCE_FIRST_QUIZ_FINISHED = "com.jaldevan.sharedPrefs.appOpenedCountSinceFirstQuizFinished";

    private static volatile SharedPreferencesUtils instance = null;

    /**
     * Every key lives in this one private file. Renaming it or any key leaves previously stored
     * values unread.
     */
    private static final String SHARED_PREFERENCES_CACHE_NAME = "com.jaldevan.balthazar.android.core.sharedPrefs";
    private SharedPreferences sharedPreferences;
    private Context context;

    /**
     * Singleton method
     *
     * @param context The activity/service context
     * @return SharedPreferencesUtils instance
     */
    public static SharedPreferencesUtils getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (SharedPreferencesUtils.class) {
                if (instance == null) {
                    // Only the application context is kept, so the singleton never holds an
                    // activity. Only the first caller's context is used; later calls get the same
                    // instance whatever context they pass.
                    instance = new SharedPreferencesUtils(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Return the Application SharePreferences to make any change or query on it
     *
     * @param context The activity/service context
     * @return the application SharedPreferences
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        // This returns the same cached file that the instance methods use.
        return SharedPreferencesUtils.getInstance(context).getSharedPreferencesInternal(context);
    }

    /**
     * Private constructor to implement singleton
     *
     * @param context The activity/service context
     */
    private SharedPreferencesUtils(@NonNull Context context) {
        this.context = context;
    }

    private SharedPreferences getSharedPreferencesInternal(Context context) {

        if (sharedPreferences == null) {
            // This is created on first use and reused. The context argument matters only on that
            // first call.
            sharedPreferences = context.getSharedPreferences(
                    SHARED_PREFERENCES_CACHE_NAME, Context.MODE_PRIVATE);
        }

        return sharedPreferences;
    }

    /**
     * Tell if displaying welcome content is needed
     */
    public boolean displayWelcomeContent() {
        // This defaults to true, so welcome content shows until it is turned off.
        return getSharedPreferencesInternal(context).getBoolean(PREFS_KEY_WELCOME_CONTENT, true);
    }

    /**
     * Set whether welcome content should be displayed
     */
    public void setDisplayWelcomeContent(boolean value) {
        SharedPreferences.Editor editor = getSharedPreferencesInternal(context).edit();
        editor.putBoolean(PREFS_KEY_WELCOME_CONTENT, value);
        editor.apply();
    }

    /**
     * Tell if rgpd dialog has been displayed at least once
     */
    public boolean getRGPDDialogDisplayed() {
        // This defaults to false: not displayed until set.
        return getSharedPreferencesInternal(context).getBoolean(RGPD_DIALOG_ALREADY_DISPLAYED, false);
    }

    /**
     * Set whether rgpd dialog has been displayed
     */
    public void setRGPDDialogDisplayed(boolean value) {
        SharedPreferences.Editor editor = getSharedPreferencesInternal(context).edit();
        editor.putBoolean(RGPD_DIALOG_ALREADY_DISPLAYED, value);
        editor.apply();
    }

    /**
     * Tell if displaying sponsors content is needed
     */
    public boolean displaySponsorsContent() {
        return getSharedPreferencesInternal(context).getBoolean(PREFS_KEY_SPONSORS_CONTENT, true);
    }

    /**
     * Set whether sponsors content should be displayed
     */
    public void setDisplaySponsorsContent(boolean value) {
        SharedPreferences.Editor editor = getSharedPreferencesInternal(context).edit();
        editor.putBoolean(PREFS_KEY_SPONSORS_CONTENT, value);
        editor.apply();
    }

    /**
     * Tell if displaying profile content is needed
     */
    public boolean displayProfileContent() {
        return getSharedPreferencesInternal(context).getBoolean(PREFS_KEY_PROFILE_CONTENT, true);
    }

    /**
     * Set whether profile content should be displayed
     */
    public void setDisplayProfileContent(boolean value) {
        SharedPreferences.Editor editor = getSharedPreferencesInternal(context).edit();
        editor.putBoolean(PREFS_KEY_PROFILE_CONTENT, value);
        editor.apply();
    }

    /**
     * Set the APP_ID for ADAM
     *
     * @param appId The AppId to register
     */
    public void setAdamAppId(String appId) {
        getSharedPreferencesInternal(context).edit().putString(APP_ID_ADAM_SHARED_PREFS_KEY, appId).apply();
    }

    /**
     * Return the APP_ID to use for all request on ADAM
     *
     * @return The current APP_ID
     */
    public String getAdamAppId() {
        return getSharedPreferencesInternal(context).getString(APP_ID_ADAM_SHARED_PREFS_KEY, null);
    }

    public String getSearchHost() {
        return DebugActivity.getForcedSearchHost(context);
    }

    public String getMultiAppId() {
        return getSharedPreferencesInternal(context).getString(PARENT_APP_ID_ADAM_SHARED_PREFS_KEY, null);
    }

    public void setMultiAppId(String appId) {
        getSharedPreferencesInternal(context).edit().putString(PARENT_APP_ID_ADAM_SHARED_PREFS_KEY, appId).apply();
    }

    /**
     * Return the API_KEY specific to the APP_ID
     *
     * @return The dedicated API to request $APP_ID data in ADAM
     */
    @Nullable
    public String getAdamApiKey() {
        return getSharedPreferencesInternal(context).getString(APP_ID_ADAM_API_KEY, null);
    }

    public void setAdamApiKey(String apiKey) {
        getSharedPreferencesInternal(context).edit().putString(APP_ID_ADAM_API_KEY, apiKey).apply();
    }

    @Nullable
    public String getParentAdamApiKey() {
        return getSharedPreferencesInternal(context).getString(PARENT_ADAM_API_KEY, null);
    }

    public void setParentAdamApiKey(String apiKey) {
        getSharedPreferencesInternal(context).edit().putString(PARENT_ADAM_API_KEY, apiKey).apply();
    }

    /**
     * true means a registration is needed; isRegistrationNeeded returns this value.
     */
    public void setNeedApplicationRegistration(boolean notRegister) {
        getSharedPreferencesInternal(context).edit().putBoolean(NEED_APPLICATION_REGISTRATION_SHARED_PREF_KEY, notRegister).apply();
    }

    /**
     * Define if the current APP needs a registration to interact with ADAM.
     * Updated through setNeedApplicationRegistration.
     *
     * @return TRUE if a registration needed.
     */
    public boolean isRegistrationNeeded() {

        // The default value is necessary TRUE in order to enable the registration
        // for the first ever app launch
        return getSharedPreferences(context).getBoolean(NEED_APPLICATION_REGISTRATION_SHARED_PREF_KEY, true);
    }

    public void setHasCourseAndQuiz(boolean hasCourseAndQuiz) {
        getSharedPreferencesInternal(context).edit().putBoolean(HAS_COURSE_AND_QUIZ_PREF_KEY, hasCourseAndQuiz).apply();
    }

    public boolean hasCourseAndQuiz() {
        // A never-stored flag reads as true, as it does for jobs and partners.
        return getSharedPreferences(context).getBoolean(HAS_COURSE_AND_QUIZ_PREF_KEY, true);
    }

    public int getLastKnownDisciplineCount() {
        // This is 0 until a count has been saved.
        return getSharedPreferences(context).getInt(LAST_KNOWN_DISCIPLINE_COUNT_PREF_KEY, 0);
    }

    public void setLastKnownDisciplineCount(int disciplineListSize) {
        getSharedPreferencesInternal(context).edit().putInt(LAST_KNOWN_DISCIPLINE_COUNT_PREF_KEY, disciplineListSize).apply();
    }

    public void setHasJobList(boolean hasJobList) {
        getSharedPreferencesInternal(context).edit().putBoolean(HAS_JOB_LIST_PREF_KEY, hasJobList).apply();
    }

    public boolean hasJobList() {
        return getSharedPreferences(context).getBoolean(HAS_JOB_LIST_PREF_KEY, true);
    }

    public void setHasPartners(boolean hasJobList) {
        getSharedPreferencesInternal(context).edit().putBoolean(HAS_PARTNERS_PREF_KEY, hasJobList).apply();
    }

    public boolean hasPartners() {
        return getSharedPreferences(context).getBoolean(HAS_PARTNERS_PREF_KEY, true);
    }

    public void increaseAppOpened() {
        // This starts from the stored count, 0 if never written, so the first call stores 1.
        getSharedPreferencesInternal(context).edit().putInt(COUNT_APP_OPENED, getAppOpenedCount() + 1).apply();
    }

    public int getAppOpenedCount() {
        return getSharedPreferences(context).getInt(COUNT_APP_OPENED, 0);
    }

    public void resetAppOpenedCountForNextTime() {
        // This resets to 0 rather than removing the key, which reads back the same as never set.
        getSharedPreferencesInternal(context).edit().putInt(COUNT_APP_OPENED, 0).apply();
    }

    public void increasePartnersListDisplayedCount() {
        getSharedPreferencesInternal(context).edit().putInt(COUNT_PARTNERS_LIST_DISPLAYED, getPartnersListDisplayedCount() + 1).apply();
    }

    public int getPartnersListDisplayedCount() {
        return getSharedPreferences(context).getInt(COUNT_PARTNERS_LIST_DISPLAYED, 0);
    }

    public void increaseHomeDisplayedCount() {
        getSharedPreferencesInternal(context).edit().putInt(COUNT_HOME_DISPLAYED, getHomeDisplayedCount() + 1).apply();
    }

    public int getHomeDisplayedCount() {
        return getSharedPreferences(context).getInt(COUNT_HOME_DISPLAYED, 0);
    }

    public List<String> getVerifiedPhoneNumbers() {
        // All verified numbers are stored in one string joined by ';'. A number containing ';'
        // would read back as two entries.
        String arrayPhones = getSharedPreferences(context).getString(VERIFIED_PHONE_NUMBERS, "");
        if(!TextUtils.isEmpty(arrayPhones)) {
            return new ArrayList<>(Arrays.asList(arrayPhones.split(";")));
        } else {
            // This returns a mutable list, because addVerifiedPhoneNumber appends to the result.
            return new ArrayList<>(1);
        }
    }

    public void addVerifiedPhoneNumber(String phoneNumber) {
        List<String> phones = getVerifiedPhoneNumbers();
        // There is no duplicate check, so adding a number already present stores it again.
        // Example: "a;b" plus "c" becomes "a;b;c".
        phones.add(phoneNumber);
        String phonesAsString = android.text.TextUtils.join(";", phones);
        getSharedPreferencesInternal(context).edit().putString(VERIFIED_PHONE_NUMBERS, phonesAsString).apply();
    }

    public void saveAppConfiguration(AppConfigurations conf) {
        // The ADAM app id is written only while none is stored. The multi app id is overwritten on
        // every call.
        if(getAdamAppId() == null) {
            setAdamAppId(conf.appId());
        }
        setMultiAppId(conf.appId());
    }

    /**
     * DAILY COACHING - Save user calendar planning
     * @param days List of calendar containing the day of week and hour of the planning
     */
    public void saveTrainingPlanningDays(List<Calendar> days) {
        // An empty list stores "" and hour -1. getTrainingPlanningTime reads hour -1 as "not set"
        // and returns null.
        String daysAsString = "";
        int hour = -1;
        int min = 0;
        if(!days.isEmpty()) {
            List<Integer> daysOfWeeks = new ArrayList<>();
            for (Calendar calendar : days) {
                daysOfWeeks.add(calendar.get(Calendar.DAY_OF_WEEK));
            }
            daysAsString = android.text.TextUtils.join(";", daysOfWeeks);
            // Only the first calendar's hour and minute are kept, so all days share one time.
            // Example: Monday and Thursday at 18:30 store "2;5", hour 18, minute 30.
            hour = days.get(0).get(Calendar.HOUR_OF_DAY);
            min = days.get(0).get(Calendar.MINUTE);
        }

        // Each value is applied in its own edit, so each is written separately.
        getSharedPreferencesInternal(context).edit().putString(TRAINING_PLANNING_REPEAT_DAYS, daysAsString).apply();
        getSharedPreferencesInternal(context).edit().putInt(TRAINING_PLANNING_REPEAT_TIME_HOUR, hour).apply();
        getSharedPreferencesInternal(context).edit().putInt(TRAINING_PLANNING_REPEAT_TIME_MINUTE, min).apply();
    }

    /**
     * DAILY COACHING - Get user calendar planning
     * @return List of days as String (same as {@link Calendar#DAY_OF_WEEK}
     */
    @NonNull
    public List<String> getTrainingPlanningDays() {
        String arrayDays = getSharedPreferences(context).getString(TRAINING_PLANNING_REPEAT_DAYS, "");
        if(!TextUtils.isEmpty(arrayDays)) {
            return new ArrayList<>(Arrays.asList(arrayDays.split(";")));
        } else {
            // This empty list is immutable, unlike the non-empty result, so callers must not add
            // to it.
            return Collections.emptyList();
        }
    }

    /**
     * DAILY COACHING - Get user calendar planning as a List of calendar (same as {@link #getTrainingPlanningDays()}.
     * @return List of Calendar (with day of week and hour). Empty list is returned if training planning hasn't been set.
     */
    @NonNull
    public List<Calendar> getTrainingPlanningDaysAsCalendar() {
        List<Calendar> result = new ArrayList<>();
        String arrayDays = getSharedPreferences(context).getString(TRAINING_PLANNING_REPEAT_DAYS, "");
        Calendar time = getTrainingPlanningTime();
        // Both the days and the time must be set; otherwise the result is an empty list.
        if(!TextUtils.isEmpty(arrayDays) && time != null) {
            List<String> days = new ArrayList<>(Arrays.asList(arrayDays.split(";")));
            for(String savedDay : days) {
                // Entries are parsed as ints; saveTrainingPlanningDays writes only
                // Calendar.DAY_OF_WEEK values, from 1 to 7.
                result.add(CalendarUtils.getNextDateForDayOfWeek(Integer.valueOf(savedDay), time));
            }
        }
        return result;
    }

    /**
     * DAILY COACHING - Get user calendar planning time
     * @return Calendar with hour and minutes. Returns null if not set.
     */
    @Nullable
    public Calendar getTrainingPlanningTime() {
        Calendar time = null;
        int hour = getSharedPreferences(context).getInt(TRAINING_PLANNING_REPEAT_TIME_HOUR, -1);
        int min = getSharedPreferences(context).getInt(TRAINING_PLANNING_REPEAT_TIME_MINUTE, 0);
        // -1 marks an unset time. The result is today's date at the saved hour and minute, with
        // seconds and milliseconds taken from the current time.
        if(hour >= 0) {
            time = Calendar.getInstance();
            time.set(Calendar.HOUR_OF_DAY, hour);
            time.set(Calendar.MINUTE, min);
        }
        return time;
    }


    /**
     * DAILY GOAL - Increase the current daily goal points
     * @param points the number of point to add to the current daily total
     * @return the total points for today
     */
    public int increaseDailyGoalPoints(int points) {
        // This reads without a day check. If the stored day is not today, this value is thrown
        // away below and counting restarts from 0.
        int savedPoints = getDailyGoalPoints(false);

        String today = DateFormatter.formatDate(new Date());
        String savedDay = getSharedPreferences(context).getString(DAILY_GOAL_DAY, null);

        // Reset daily points when a new day start
        if(!today.equalsIgnoreCase(savedDay)) {
            getSharedPreferencesInternal(context).edit().putString(DAILY_GOAL_DAY, today).apply();
            getSharedPreferencesInternal(context).edit().putBoolean(DAILY_GOAL_REACHED, false).apply();
            savedPoints = 0;
        }

        getSharedPreferencesInternal(context).edit().putInt(DAILY_GOAL_POINTS, savedPoints + points).apply();
        // This returns the new total. Example: 30 stored today plus 10 gives 40; the same call on
        // a new day gives 10 and clears the reached flag.
        return savedPoints + points;
    }

    /**
     * DAILY GOAL - Set that the current daily goal is reached
     */
    public void setDailyGoalReached() {
        getSharedPreferencesInternal(context).edit().putBoolean(DAILY_GOAL_REACHED, true).apply();
    }

    public boolean isDailyGoalReached() {
        return getSharedPreferencesInternal(context).getBoolean(DAILY_GOAL_REACHED, false);
    }

    /**
     * DAILY GOAL - Return the current daily goal points
     * @param checkNewDay should check if a new day is starting (and reset if needed)
     * @return the total of points of the daily goal
     */
    public int getDailyGoalPoints(boolean checkNewDay) {

        // With false, the stored points are returned even when they were counted on an earlier
        // day.
        if(checkNewDay) {
            String today = DateFormatter.formatDate(new Date());
            String savedDay = getSharedPreferences(context).getString(DAILY_GOAL_DAY, null);

            // Reset daily points when a new day start
            if (!today.equalsIgnoreCase(savedDay)) {
                getSharedPreferencesInternal(context).edit().putString(DAILY_GOAL_DAY, today).apply();
                getSharedPreferencesInternal(context).edit().putBoolean(DAILY_GOAL_REACHED, false).apply();
                getSharedPreferencesInternal(context).edit().putInt(DAILY_GOAL_POINTS, 0).apply();
            }
        }

        return getSharedPreferences(context).getInt(DAILY_GOAL_POINTS, 0);
    }

    public String getDailyGoalDay() {
        // When no day is saved, this returns today's formatted date.
        return getSharedPreferences(context).getString(DAILY_GOAL_DAY, DateFormatter.formatDate(new Date()));
    }

    /**
     * Increase the counter of app openings since the first quiz finished.
     * The feature is disabled if the counter value is negative
     */
    public void increaseAppOpenedSinceFirstQuizFinished() {
        int count = getAppOpenedSinceFirstQuizFinishedCount();
        // Negative means the feature is disabled, so the counter stays -1 until
        // setReadyAppOpenedCountAfterFirstQuizFinished runs.
        if (count >= 0) {
            getSharedPreferencesInternal(context).edit().putInt(COUNT_APP_OPENED_SINCE_FIRST_QUIZ_FINISHED, ++count).apply();
        }
    }

    /**
     * Return the counter of app opened since the first quiz finished.
     *
     * @return return -1 if the feature is disabled. Else, return the count of App Opened
     *         since the first quiz finished.
     */
    public int getAppOpenedSinceFirstQuizFinishedCount() {
        // -1 is both the default and the disabled marker.
        return getSharedPreferences(context).getInt(COUNT_APP_OPENED_SINCE_FIRST_QUIZ_FINISHED, -1);
    }

    /**
     * Start counting app openings once the first quiz is finished.
     *
     * The counter is set to 0 only the first time.
     */
    public void setReadyAppOpenedCountAfterFirstQuizFinished() {
        // Only the disabled value -1 starts the count at 0. A running count, or any other value,
        // is left as is.
        switch (getAppOpenedSinceFirstQuizFinishedCount()) {
            case -1:
                getSharedPreferencesInternal(context).edit().putInt(COUNT_APP_OPENED_SINCE_FIRST_QUIZ_FINISHED, 0).apply();
                break;
            default:
                // Do not change the count if first quiz already finished
        }
    }
}
