/*
 * Schedules, reschedules and cancels the app's local reminders through AlarmManager, and maps each
 * integer request code to its localized title, message and tap intent. Every alarm is a broadcast
 * PendingIntent aimed at LocalNotificationReceiver and keyed by its request code, so arming a code
 * again replaces its earlier alarm, and cancelling rebuilds the same intent to find it.
 * manageLocalNotifications is the main entry point: in one pass it arms the inactivity,
 * first-launch, counter-driven, stored and level-up reminders, while other public methods arm or
 * cancel single kinds as user events happen. Quiz, test and discipline reminders are also
 * persisted through RealmManager as records holding a list of content ids, so they can be merged,
 * trimmed and restored later. The protected static helpers rebuild display content from a request
 * code alone.
 */
package com.jaldevan.balthazar.android.core.localNotifications;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.counter.CounterManager;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.datasources.storage.database.RealmManager;
import com.jaldevan.balthazar.android.core.model.notifications.LocalNotification;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.utils.CalendarUtils;
import com.jaldevan.balthazar.android.utils.IntentUtils;
import com.jaldevan.balthazar.android.utils.UIUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LocalNotificationsService {

    //region Properties

    public static final String CHANNEL_DEFAULT = "default_channel";

    /**
     * Intent extra keys. The request code travels in every alarm intent, while the two repeat keys
     * are only added by createLocalRepeatingNotification, carrying the first trigger in epoch
     * milliseconds and the period in milliseconds.
     */
    protected static final String LOCAL_NOTIFICATION_REQUEST_CODE = "LOCAL_NOTIFICATION_REQUEST_CODE";
    protected static final String LOCAL_NOTIFICATION_REPEAT_TRIGGER_FIRST = "LOCAL_NOTIFICATION_REPEAT_TRIGGER_FIRST";
    protected static final String LOCAL_NOTIFICATION_REPEAT_INTERVAL = "LOCAL_NOTIFICATION_REPEAT_INTERVAL";
    /**
     * Extra keys under which the Realm-backed reminders store their first content id and their
     * description label parameter.
     */
    public static final String EXTRA_CONTENT_ID = "EXTRA_CONTENT_ID";
    public static final String EXTRA_LOCAL_NOTIFICATION_TITLE = "EXTRA_LOCAL_NOTIFICATION_TITLE";
    public static final String EXTRA_PARAMETER_FOR_DESCRIPTION_LABEL = "EXTRA_PARAMETER_FOR_DESCRIPTION_LABEL";

    //5XXX : should not be more than a daily.
    private static final int LOCAL_NOTIFICATION_QUIZ_NOT_FINISHED = 5000;
    private static final int LOCAL_NOTIFICATION_TEST_NOT_FINISHED = 6000;
    //7XXX : should not be more than an hourly.
    private static final int LOCAL_NOTIFICATION_QUIZ_FIELD_ALMOST_FINISHED = 7000;
    /**
     * Codes 7000 and 8000 are the only ones treated as hourly: removeLocalNotification and
     * scheduleLocalNotification test exactly these two when looking up a stored record.
     */
    private static final int LOCAL_NOTIFICATION_COURSE_FIELD_ALMOST_FINISHED = 8000;

    /**
     * Weekly training reminders use a block of codes: the base 3001 plus Calendar.DAY_OF_WEEK (1
     * for Sunday to 7 for Saturday). Armed alarms therefore use 3002 to 3008, and RANGE_END 3008
     * closes the block. Title and message lookups accept the whole 3001 to 3008 span.
     */
    private static final int LOCAL_NOTIFICATION_TRAINING_REMINDER_CODE = 3001;
    private static final int LOCAL_NOTIFICATION_TRAINING_REMINDER_CODE_RANGE_END = LOCAL_NOTIFICATION_TRAINING_REMINDER_CODE + 7;

    /**
     * Single-shot reminder codes. Each doubles as the PendingIntent request code, so the values
     * must stay distinct from each other and from the blocks above, or one reminder would
     * overwrite or cancel another.
     */
    private static final int LOCAL_NOTIFICATION_WELCOME_REQUEST_CODE = 10000;
    private static final int LOCAL_NOTIFICATION_DAY7_REQUEST_CODE = 10001;
    private static final int LOCAL_NOTIFICATION_DAY14_REQUEST_CODE = 10002;
    private static final int LOCAL_NOTIFICATION_DAY30_REQUEST_CODE = 10003;
    public static final int LOCAL_NOTIFICATION_PARTNER_REQUEST_CODE = 10005;
    private static final int LOCAL_NOTIFICATION_PROFILING_NOT_FINISHED_REQUEST_CODE = 10006;
    private static final int LOCAL_NOTIFICATION_JOB_TEST_REQUEST_CODE = 10007;
    private static final int LOCAL_NOTIFICATION_PODCAST_REQUEST_CODE = 10008;
    private static final int LOCAL_NOTIFICATION_PROFILING_WITHOUT_RGPD_DAY2 = 10009;
    private static final int LOCAL_NOTIFICATION_PROFILING_WITHOUT_RGPD_DAY4 = 10010;
    private static final int LOCAL_NOTIFICATION_VIEW_SPONSOR_WITHOUT_RGPD = 10011;
    private static final int LOCAL_NOTIFICATION_SHARE = 10012;
    private static final int LOCAL_NOTIFICATION_INCOMING_LEVELUP = 10013;
    public static final int LOCAL_NOTIFICATION_PARTNER_AGENDA_REQUEST_CODE = 10014;

    /**
     * The delays below are in seconds, because createLocalNotification adds them with
     * Calendar.SECOND; 86400 is 24 × 60 × 60.
     */
    private int ONE_DAY_TIME_INTERVAL = 86400;
    private int LOCAL_NOTIFICATION_WELCOME_TIME_INTERVAL = ONE_DAY_TIME_INTERVAL * 1;
    private int LOCAL_NOTIFICATION_DAY4_TIME_INTERVAL = ONE_DAY_TIME_INTERVAL * 4;
    private int LOCAL_NOTIFICATION_DAY7_TIME_INTERVAL = ONE_DAY_TIME_INTERVAL * 7;
    private int LOCAL_NOTIFICATION_DAY14_TIME_INTERVAL = ONE_DAY_TIME_INTERVAL * 14;
    private int LOCAL_NOTIFICATION_DAY30_TIME_INTERVAL = ONE_DAY_TIME_INTERVAL * 30;
    /**
     * The partner reminder fires after 10 days (864000 s) and the agenda reminder after 15 days
     * (1296000 s); scheduleLocalNotificationForPartner arms both together.
     */
    private int LOCAL_NOTIFICATION_PARTNER_TIME_INTERVAL = ONE_DAY_TIME_INTERVAL * 10;
    private int LOCAL_NOTIFICATION_PARTNER_AGENDA_TIME_INTERVAL = ONE_DAY_TIME_INTERVAL * 15;
    private int LOCAL_NOTIFICATION_PROFILING_NOT_FINISHED_TIME_INTERVAL = ONE_DAY_TIME_INTERVAL * 3; // 3days
    /**
     * Integer division 86400 / 8640 yields exactly 10, so the podcast reminder fires ten seconds
     * after it is armed.
     */
    private int LOCAL_NOTIFICATION_PODCAST_TIME_INTERVAL = ONE_DAY_TIME_INTERVAL / 8640; // 10s
    /**
     * Threshold for the level-up reminder: it is armed only while the stored points to the next
     * level lie between 0 and this value inclusive.
     */
    public static final int INCOMING_LEVELUP_UP_POINTS = 50;

    private Context context;

    /**
     * Fetched once in the constructor; every alarm this instance arms or cancels goes through it.
     */
    private AlarmManager alarmManager;

    //endregion

    //region Constructor

    public LocalNotificationsService(Context context) {

        this.context = context;
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    //endregion

    //region Public methods

    private static void createDefaultChannel(Context context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.notificationSettings_channel_default_name);
            String description = context.getString(R.string.notificationSettings_channel_default_description);
            // High importance lets notifications on this channel make sound and appear as
            // heads-up. CHANNEL_DEFAULT is the id a notification must name to be posted on this
            // channel.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_DEFAULT, name, importance);
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.setShowBadge(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            // Registering an id that already exists updates only its name and description, so
            // calling this on every manageLocalNotifications run does not create duplicate
            // channels.
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Register the channel with the system
            if (notificationManager != null)
                notificationManager.createNotificationChannel(mChannel);
        }
    }


    /**
     * Maps a request code to a localized title. The training block 3001 to 3008 shares one title,
     * each listed code gets its own string, and any other code returns null. Example: code 3005
     * (3001 + Wednesday's DAY_OF_WEEK 4) yields the training planning reminder title.
     */
    protected static String notificationTitle(Context context, int requestCode) {
        String localizedTitle = null;
        if (requestCode >= LOCAL_NOTIFICATION_TRAINING_REMINDER_CODE &&
                requestCode <= LOCAL_NOTIFICATION_TRAINING_REMINDER_CODE_RANGE_END) {
            localizedTitle = context.getString(R.string.localNotification_training_planning_reminder_title);

        } else switch (requestCode) {
            case LOCAL_NOTIFICATION_QUIZ_NOT_FINISHED:
                localizedTitle = context.getString(R.string.localNotification_quizNotFinished_title);
                break;

            case LOCAL_NOTIFICATION_TEST_NOT_FINISHED:
                localizedTitle = context.getString(R.string.localNotification_testNotFinished_title);
                break;

            case LOCAL_NOTIFICATION_QUIZ_FIELD_ALMOST_FINISHED:
                localizedTitle = context.getString(R.string.localNotification_disciplineQuizzesAlmostCompleted_title);
                break;

            case LOCAL_NOTIFICATION_COURSE_FIELD_ALMOST_FINISHED:
                localizedTitle = context.getString(R.string.localNotification_disciplineCoursesAlmostCompleted_title);
                break;

            case LOCAL_NOTIFICATION_WELCOME_REQUEST_CODE:
                // The welcome title embeds the app's label as read from PackageManager, so
                // renaming the app in the manifest changes the text.
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                PackageManager packageManager = context.getPackageManager();
                CharSequence applicationName = packageManager.getApplicationLabel(applicationInfo);

                localizedTitle = context.getString(R.string.localNotification_welcomeNotif_title, applicationName);
                break;

            case LOCAL_NOTIFICATION_DAY7_REQUEST_CODE:
                localizedTitle = context.getString(R.string.localNotification_day7_title);
                break;

            case LOCAL_NOTIFICATION_DAY14_REQUEST_CODE:
                localizedTitle = context.getString(R.string.localNotification_day14_title);
                break;

            case LOCAL_NOTIFICATION_DAY30_REQUEST_CODE:
                localizedTitle = context.getString(R.string.localNotification_day30_title);
                break;

            case LOCAL_NOTIFICATION_PARTNER_REQUEST_CODE:
                localizedTitle = context.getString(R.string.localNotification_partner_title);
                break;

            case LOCAL_NOTIFICATION_PROFILING_NOT_FINISHED_REQUEST_CODE:
                localizedTitle = context.getString(R.string.localNotification_profiling_not_finished_title);
                break;
            case LOCAL_NOTIFICATION_JOB_TEST_REQUEST_CODE:
                localizedTitle = context.getString(R.string.localNotification_test_job_title);
                break;

            case LOCAL_NOTIFICATION_PODCAST_REQUEST_CODE:
                localizedTitle = context.getString(R.string.localNotification_podcast_title);
                break;

            case LOCAL_NOTIFICATION_PROFILING_WITHOUT_RGPD_DAY2:
                localizedTitle = context.getString(R.string.localNotification_profiling_without_schoolContactAcceptance_day2_title);
                break;

            case LOCAL_NOTIFICATION_PROFILING_WITHOUT_RGPD_DAY4:
                localizedTitle = context.getString(R.string.localNotification_profiling_without_schoolContactAcceptance_day4_title);
                break;

            case LOCAL_NOTIFICATION_VIEW_SPONSOR_WITHOUT_RGPD:
                localizedTitle = context.getString(R.string.localNotification_view_sponsor_without_schoolContactAcceptance_title);
                break;

            case LOCAL_NOTIFICATION_SHARE:
                localizedTitle = context.getString(R.string.localNotification_share_title);
                break;

            case LOCAL_NOTIFICATION_INCOMING_LEVELUP:
                localizedTitle = context.getString(R.string.localNotification_incomingLevelUp_title);
                break;

            case LOCAL_NOTIFICATION_PARTNER_AGENDA_REQUEST_CODE:
                localizedTitle = context.getString(R.string.localNotification_events_title);
                break;

        }

        return localizedTitle;
    }

    /**
     * Same mapping as notificationTitle, but for the body. Each case builds its text with
     * UIUtils.getLabelWithSmiley from a pair of string ids, one with a smiley and one without.
     * parameterForLabel is passed only in the two discipline cases, so every other code ignores
     * it; unknown codes return null.
     */
    protected static String notificationDesc(Context context, int requestCode, String parameterForLabel) {

        String localizedDesc = null;

        if (requestCode >= LOCAL_NOTIFICATION_TRAINING_REMINDER_CODE &&
                requestCode <= LOCAL_NOTIFICATION_TRAINING_REMINDER_CODE_RANGE_END) {
            localizedDesc = context.getString(R.string.localNotification_training_planning_reminder_message);
        } else switch (requestCode) {
            case LOCAL_NOTIFICATION_QUIZ_NOT_FINISHED:
                localizedDesc = UIUtils.getLabelWithSmiley(context, R.string.localNotification_quizNotFinished_message,
                        R.string.localNotification_quizNotFinished_message_no_smiley);
                break;

            case LOCAL_NOTIFICATION_TEST_NOT_FINISHED:
                localizedDesc = UIUtils.getLabelWithSmiley(context, R.string.localNotification_testNotFinished_message,
                        R.string.localNotification_testNotFinished_message_no_smiley);
                break;

            case LOCAL_NOTIFICATION_QUIZ_FIELD_ALMOST_FINISHED:
                // The discipline name stored with the reminder fills the placeholder of this
                // message.
                localizedDesc = UIUtils.getLabelWithSmiley(context, R.string.localNotification_disciplineQuizzesAlmostCompleted_message,
                        R.string.localNotification_disciplineQuizzesAlmostCompleted_message_no_smiley,
                        parameterForLabel);
                break;

            case LOCAL_NOTIFICATION_COURSE_FIELD_ALMOST_FINISHED:
                localizedDesc = UIUtils.getLabelWithSmiley(context, R.string.localNotification_disciplineCoursesAlmostCompleted_message,
                        R.string.localNotification_disciplineCoursesAlmostCompleted_message_no_smiley,
                        parameterForLabel);
                break;

            case LOCAL_NOTIFICATION_WELCOME_REQUEST_CODE:
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                PackageManager packageManager = context.getPackageManager();
                // The app label fills the welcome message placeholder, as it does in the title.
                CharSequence applicationName = packageManager.getApplicationLabel(applicationInfo);

                localizedDesc = UIUtils.getLabelWithSmiley(context, R.string.localNotification_welcomeNotif_message,
                        R.string.localNotification_welcomeNotif_message_no_smiley,
                        applicationName);
                break;

            case LOCAL_NOTIFICATION_DAY7_REQUEST_CODE:
                localizedDesc = UIUtils.getLabelWithSmiley(context, R.string.localNotification_day7_message,
                        R.string.localNotification_day7_message_no_smiley);
                break;

            case LOCAL_NOTIFICATION_DAY14_REQUEST_CODE:
                localizedDesc = UIUtils.getLabelWithSmiley(context, R.string.localNotification_day14_message,
                        R.string.localNotification_day14_message_no_smiley);
                break;

            case LOCAL_NOTIFICATION_DAY30_REQUEST_CODE:
                localizedDesc = UIUtils.getLabelWithSmiley(context, R.string.localNotification_day30_message,
                        R.string.localNotification_day30_message_no_smiley);
                break;

            case LOCAL_NOTIFICATION_PARTNER_REQUEST_CODE:
                localizedDesc = UIUtils.getLabelWithSmiley(context, R.string.localNotification_partner_message,
                        R.string.localNotification_partner_message_no_smiley);
                break;

            case LOCAL_NOTIFICATION_PROFILING_NOT_FINISHED_REQUEST_CODE:
                localizedDesc = UIUtils.getLabelWithSmiley(context, R.string.localNotification_profiling_not_finished,
                        R.string.localNotification_profiling_not_finished_no_smiley);
                break;

            case LOCAL_NOTIFICATION_JOB_TEST_REQUEST_CODE:
                localizedDesc = UIUtils.getLabelWithSmiley(context, R.string.localNotification_test_job_message,
                        R.string.localNotification_test_job_message_no_smiley);
                break;

            case LOCAL_NOTIFICATION_PODCAST_REQUEST_CODE:
                localizedDesc = UIUtils.getLabelWithSmiley(context, R.string.localNotification_podcast_message,
                        R.string.localNotification_podcast_message_no_smiley);
                break;

            case LOCAL_NOTIFICATION_PROFILING_WITHOUT_RGPD_DAY2:
                localizedDesc = UIUtils.getLabelWithSmiley(context, R.string.localNotification_profiling_without_schoolContactAcceptance_day2_message,
                        R.string.localNotification_profiling_without_schoolContactAcceptance_day2_message_no_smiley);
                break;

            case LOCAL_NOTIFICATION_PROFILING_WITHOUT_RGPD_DAY4:
                localizedDesc = UIUtils.getLabelWithSmiley(context, R.string.localNotification_profiling_without_schoolContactAcceptance_day4_message,
                        R.string.localNotification_profiling_without_schoolContactAcceptance_day4_message_no_smiley);
                break;

            case LOCAL_NOTIFICATION_VIEW_SPONSOR_WITHOUT_RGPD:
                localizedDesc = UIUtils.getLabelWithSmiley(context, R.string.localNotification_view_sponsor_without_schoolContactAcceptance_message,
                        R.string.localNotification_view_sponsor_without_schoolContactAcceptance_message_no_smiley);
                break;

            case LOCAL_NOTIFICATION_SHARE:
                localizedDesc = UIUtils.getLabelWithSmiley(context, R.string.localNotification_share_message,
                        R.string.localNotification_share_message_no_smiley);
                break;

            case LOCAL_NOTIFICATION_INCOMING_LEVELUP:
                localizedDesc = UIUtils.getLabelWithSmiley(context, R.string.localNotification_incomingLevelUp_message,
                        R.string.localNotification_incomingLevelUp_message_no_smiley);
                break;

            case LOCAL_NOTIFICATION_PARTNER_AGENDA_REQUEST_CODE:
                localizedDesc = UIUtils.getLabelWithSmiley(context, R.string.localNotification_events_message,
                        R.string.localNotification_events_message);
                break;
        }

        return localizedDesc;
    }

    private static String notificationDeeplink(Context context, int requestCode) {
        String localizedDeeplink = null;
        // Reassigning the parameter only changes the local copy; callers keep their own code.
        if (requestCode > LOCAL_NOTIFICATION_TRAINING_REMINDER_CODE &&
                requestCode <= LOCAL_NOTIFICATION_TRAINING_REMINDER_CODE_RANGE_END) {
            requestCode = LOCAL_NOTIFICATION_TRAINING_REMINDER_CODE;
        }
        switch (requestCode) {
            case LOCAL_NOTIFICATION_TEST_NOT_FINISHED:
                localizedDeeplink = context.getString(R.string.app_deeplink_scheme) + "://" +
                        context.getString(R.string.app_deeplink_host) +
                        context.getString(R.string.app_deeplink_testing_path_string_format);
                break;

            // Unfinished quizzes and nearly finished quiz disciplines share the quiz path;
            // notificationIntent fills its placeholder with the id passed in.
            case LOCAL_NOTIFICATION_QUIZ_NOT_FINISHED:
            case LOCAL_NOTIFICATION_QUIZ_FIELD_ALMOST_FINISHED:
                localizedDeeplink = context.getString(R.string.app_deeplink_scheme) + "://" +
                        context.getString(R.string.app_deeplink_host) +
                        context.getString(R.string.app_deeplink_quiz_path_string_format);
                break;

            case LOCAL_NOTIFICATION_COURSE_FIELD_ALMOST_FINISHED:
                localizedDeeplink = context.getString(R.string.app_deeplink_scheme) + "://" +
                        context.getString(R.string.app_deeplink_host) +
                        context.getString(R.string.app_deeplink_course_path_string_format);
                break;

            case LOCAL_NOTIFICATION_TRAINING_REMINDER_CODE:
            case LOCAL_NOTIFICATION_DAY7_REQUEST_CODE:
            case LOCAL_NOTIFICATION_DAY14_REQUEST_CODE:
            case LOCAL_NOTIFICATION_DAY30_REQUEST_CODE:
            case LOCAL_NOTIFICATION_INCOMING_LEVELUP:
                localizedDeeplink = context.getString(R.string.app_deeplink_scheme) + "://" +
                        context.getString(R.string.app_deeplink_host) +
                        context.getString(R.string.app_deeplink_course_and_quiz_path);
                break;
            case LOCAL_NOTIFICATION_PARTNER_REQUEST_CODE:
                localizedDeeplink = context.getString(R.string.app_deeplink_scheme) + "://" +
                        context.getString(R.string.app_deeplink_host) +
                        context.getString(R.string.app_deeplink_sponsorinfos_path);
                break;
            // This empty case still breaks out of the switch, so the result stays null and the
            // caller falls back to launching the app.
            case LOCAL_NOTIFICATION_PROFILING_NOT_FINISHED_REQUEST_CODE:
                break;
            case LOCAL_NOTIFICATION_JOB_TEST_REQUEST_CODE:
                localizedDeeplink = context.getString(R.string.app_deeplink_scheme) + "://" +
                        context.getString(R.string.app_deeplink_host) +
                        context.getString(R.string.app_deeplink_jobs_path);
                break;
            case LOCAL_NOTIFICATION_PODCAST_REQUEST_CODE:
                break;
            case LOCAL_NOTIFICATION_PROFILING_WITHOUT_RGPD_DAY2:
                localizedDeeplink = context.getString(R.string.app_deeplink_scheme) + "://" +
                        context.getString(R.string.app_deeplink_host) +
                        context.getString(R.string.app_deeplink_sponsorinfos_path);
                break;
            case LOCAL_NOTIFICATION_VIEW_SPONSOR_WITHOUT_RGPD:
            case LOCAL_NOTIFICATION_PROFILING_WITHOUT_RGPD_DAY4:
                localizedDeeplink = context.getString(R.string.app_deeplink_scheme) + "://" +
                        context.getString(R.string.app_deeplink_host) +
                        context.getString(R.string.app_deeplink_profile_path);
                break;
            case LOCAL_NOTIFICATION_SHARE:
                localizedDeeplink = context.getString(R.string.app_deeplink_scheme) + "://" +
                        context.getString(R.string.app_deeplink_host) +
                        context.getString(R.string.app_deeplink_appShare_path);
                break;
            case LOCAL_NOTIFICATION_PARTNER_AGENDA_REQUEST_CODE:
                localizedDeeplink = context.getString(R.string.app_deeplink_scheme) + "://" +
                        context.getString(R.string.app_deeplink_host) +
                        context.getString(R.string.app_deeplink_events_path);
                break;
        }

        return localizedDeeplink;
    }

    /**
     * Resolves the tap intent for a code. If the deeplink contains the quiz, course or testing
     * path resource, it is treated as a format string and given parametersForLabel through
     * String.format, so a quiz reminder opens that quiz. Any other deeplink is used unchanged.
     */
    protected static Intent notificationIntent(Context context, int requestCode, String parametersForLabel) {
        // Notification action to redirect user on the app
        String deeplinkNotification =  notificationDeeplink(context, requestCode);
        if (deeplinkNotification != null
                && (deeplinkNotification.contains(context.getString(R.string.app_deeplink_quiz_path_string_format))
                || deeplinkNotification.contains(context.getString(R.string.app_deeplink_course_path_string_format))
                || deeplinkNotification.contains(context.getString(R.string.app_deeplink_testing_path_string_format)))) {
            // Example: for code 5000 the deeplink ends with the quiz path format, and the content
            // id passed in is substituted into it before the URL intent is built.
            deeplinkNotification = String.format(deeplinkNotification, parametersForLabel);
        }
        // When TextUtils.isEmpty reports no deeplink, the package's launch intent is used instead,
        // which starts the app's main launcher activity.
        Intent resultIntent = TextUtils.isEmpty(deeplinkNotification) ?
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()) :
                IntentUtils.createUrlIntent(deeplinkNotification);
        return resultIntent;
    }

    /**
     * Cancel-then-arm pair for delay-based reminders; the named schedule methods below repeat
     * these two calls inline.
     */
    private void scheduleLocalNotification(int requestCode, int timeInterval) {
        this.deleteLocalNotificationAlarm(requestCode);
        this.createLocalNotification(requestCode, timeInterval);
    }

    /**
     * Arms a one-shot alarm timeInterval seconds from now. Example: DAY7 passes 604800, so
     * Calendar moves the current time forward seven days and that wall-clock instant goes to
     * AlarmManager. FLAG_UPDATE_CURRENT makes an existing PendingIntent for the same code take the
     * new extras, rather than creating a second one.
     */
    private void createLocalNotification(int requestCode, int timeInterval) {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, requestCode,
                this.createNotificationIntent(requestCode), PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.SECOND, timeInterval);

        // From KitKat on, set() may be batched and delayed by the system, so setExact is used to
        // keep the firing time; on older versions set() is already exact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.alarmManager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        } else {
            this.alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
        }
    }


    /**
     * Same as createLocalNotification, but takes an absolute trigger in epoch milliseconds, which
     * RTC_WAKEUP treats as a wall-clock time at which to wake the device.
     */
    private void createLocalNotificationForTime(int requestCode, long dateTimeToTrigger) {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, requestCode,
                this.createNotificationIntent(requestCode), PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.alarmManager.setExact(AlarmManager.RTC_WAKEUP, dateTimeToTrigger, pendingIntent);
        } else {
            this.alarmManager.set(AlarmManager.RTC_WAKEUP, dateTimeToTrigger, pendingIntent);
        }
    }

    /**
     * Called on every manageLocalNotifications run, which re-arms both from the current time. The
     * day 7 and day 14 reminders therefore keep moving forward and fire only after that many days
     * without the method running again.
     */
    private void scheduleLocalNotificationsForInactivity() {

        this.scheduleLocalNotificationForDay7();
        this.scheduleLocalNotificationForDay14();
    }

    /**
     * Main pass over all reminders; withRefresh also rebuilds the weekly training alarms. Order
     * matters: the channel is created first, and day 30 is cancelled unconditionally, then
     * re-armed only while the HasLaunchedOnce preference is still false. This method reads that
     * preference but does not set it.
     */
    public void manageLocalNotifications(boolean withRefresh) {
        createDefaultChannel(context);

        this.scheduleLocalNotificationsForInactivity();
        this.deleteLocalNotificationForDay30AfterFirstInstalling();

        // A missing key reads as false, so a fresh install counts as not yet launched.
        Boolean applicationHasLaunchedOnce = SharedPreferencesUtils.getSharedPreferences(this.context).getBoolean("com.jaldevan.balthazar.android.core.application.HasLaunchedOnce", false);

        if (!applicationHasLaunchedOnce) {
            // The welcome reminder (1 day) and the partner pair are armed only here, so later runs
            // leave them alone. The day 30 reminder, which every run cancels first, survives only
            // until the next run of this method.
            this.scheduleLocalNotificationForWelcome();

            this.scheduleLocalNotificationForDay30AfterFirstInstalling();

            this.scheduleLocalNotificationForPartner();
        }

        this.scheduleLocalNotificationJobTest();
        this.scheduleLocalNotificationPodcast();
        this.scheduleLocalNotificationProifilingWithoutContactAcceptance();
        // Stored quiz, test and discipline reminders are re-armed from the database, which
        // restores any that were lost, for example when a device reboot clears AlarmManager
        // alarms.
        restoreLocalNotificationsFromDatabase();
        this.scheduleLocalNotificationForSharing();
        this.scheduleLocalNotificationIncominLevelUp();

        if(withRefresh)
            this.scheduleLocalNotificationsForTraining();
    }

    private void scheduleLocalNotificationForWelcome() {
        this.deleteLocalNotificationAlarm(LOCAL_NOTIFICATION_WELCOME_REQUEST_CODE);
        this.createLocalNotification(LOCAL_NOTIFICATION_WELCOME_REQUEST_CODE, LOCAL_NOTIFICATION_WELCOME_TIME_INTERVAL);
    }

    /**
     * Cancels all three reminders tied to the missing school contact acceptance; cancelling a code
     * with no armed alarm has no effect.
     */
    public void deleteLocalNotificationsWithoutContactAcceptance() {
        this.deleteLocalNotificationAlarm(LOCAL_NOTIFICATION_PROFILING_WITHOUT_RGPD_DAY2);
        this.deleteLocalNotificationAlarm(LOCAL_NOTIFICATION_PROFILING_WITHOUT_RGPD_DAY4);
        this.deleteLocalNotificationAlarm(LOCAL_NOTIFICATION_VIEW_SPONSOR_WITHOUT_RGPD);
    }

    /**
     * Arms the sponsor reminder at the absolute timestamp held by the profiling counter. A value
     * of zero or below means no timestamp, and then nothing is armed or cancelled.
     */
    public void scheduleLocalNotificationSponsorViewedWithoutContactAcceptance() {
        if(CounterManager.getInstance(context).profilingRGPDCounterManager().getLastSponsorViewSchoolContactAcceptance() > 0) {
            this.deleteLocalNotificationAlarm(LOCAL_NOTIFICATION_VIEW_SPONSOR_WITHOUT_RGPD);
            this.createLocalNotificationForTime(LOCAL_NOTIFICATION_VIEW_SPONSOR_WITHOUT_RGPD, CounterManager.getInstance(context).profilingRGPDCounterManager().getLastSponsorViewSchoolContactAcceptance());
        }
    }

    /**
     * Arms the day 2 and day 4 reminders at timestamps stored by the profiling counter. Each fires
     * only when the app has at least one sponsor and the counter says that step should be
     * consumed. Each branch cancels, re-arms, then calls the counter's consume method, in that
     * order.
     */
    public void scheduleLocalNotificationProifilingWithoutContactAcceptance() {

        // An empty sponsor list suppresses both branches; nothing already armed is cancelled in
        // that case.
        boolean noSponsors = DatasourceFactory.contentDatasource(this.context).getSponsortList().isEmpty();

        if(CounterManager.getInstance(context).profilingRGPDCounterManager().shouldConsumeCounterDay2() && !noSponsors) {
            this.deleteLocalNotificationAlarm(LOCAL_NOTIFICATION_PROFILING_WITHOUT_RGPD_DAY2);
            this.createLocalNotificationForTime(LOCAL_NOTIFICATION_PROFILING_WITHOUT_RGPD_DAY2, CounterManager.getInstance(context).profilingRGPDCounterManager().getLastProfilingWithoutSchoolContactAcceptanceTimestamp2());
            CounterManager.getInstance(context).profilingRGPDCounterManager().consumeCounterDay2();
        }

        if(CounterManager.getInstance(context).profilingRGPDCounterManager().shouldConsumeCounterDay4() && !noSponsors) {
            this.deleteLocalNotificationAlarm(LOCAL_NOTIFICATION_PROFILING_WITHOUT_RGPD_DAY4);
            this.createLocalNotificationForTime(LOCAL_NOTIFICATION_PROFILING_WITHOUT_RGPD_DAY4, CounterManager.getInstance(context).profilingRGPDCounterManager().getLastProfilingWithoutSchoolContactAcceptanceTimestamp4());
            CounterManager.getInstance(context).profilingRGPDCounterManager().consumeCounterDay4();
        }
    }

    /**
     * Without course-and-quiz data, the podcast reminder is cancelled and its counter consumed and
     * disabled. With that data, it is armed 10 seconds out only when the counter allows, and the
     * counter is then consumed and disabled the same way.
     */
    private void scheduleLocalNotificationPodcast() {
        if(!SharedPreferencesUtils.getInstance(context).hasCourseAndQuiz()) {
            this.deleteLocalNotificationAlarm(LOCAL_NOTIFICATION_PODCAST_REQUEST_CODE);
            CounterManager.getInstance(context).podcastCounterManager().consumeCounter();
            CounterManager.getInstance(context).podcastCounterManager().disable();
        }

        else if(CounterManager.getInstance(context).podcastCounterManager().shouldConsumeCounter()) {

            this.deleteLocalNotificationAlarm(LOCAL_NOTIFICATION_PODCAST_REQUEST_CODE);
            this.createLocalNotification(LOCAL_NOTIFICATION_PODCAST_REQUEST_CODE, LOCAL_NOTIFICATION_PODCAST_TIME_INTERVAL);
            CounterManager.getInstance(context).podcastCounterManager().consumeCounter();
            CounterManager.getInstance(context).podcastCounterManager().disable();
        }
    }

    /**
     * Job test reminder. With no job list it is cancelled. With a list, it is re-armed four days
     * (345600 s) ahead whenever a job quiz open time has been recorded, and the quiz counter is
     * consumed whether or not that happened.
     */
    private void scheduleLocalNotificationJobTest() {

        boolean existingJobList = SharedPreferencesUtils.getInstance(context).hasJobList();

        // Delete existing notification when there is no job list
        if(!existingJobList) {
            this.deleteLocalNotificationAlarm(LOCAL_NOTIFICATION_JOB_TEST_REQUEST_CODE);

        } else {
            CounterManager counterManager = CounterManager.getInstance(context);
            if(counterManager.jobCounterManager().getLastOpenedJobQuizTime() > 0) {
                this.deleteLocalNotificationAlarm(LOCAL_NOTIFICATION_JOB_TEST_REQUEST_CODE);
                this.createLocalNotification(LOCAL_NOTIFICATION_JOB_TEST_REQUEST_CODE, LOCAL_NOTIFICATION_DAY4_TIME_INTERVAL);
            }

            counterManager.jobCounterManager().consumeQuizCounter();
        }
    }

    private void scheduleLocalNotificationForDay7() {
        this.deleteLocalNotificationAlarm(LOCAL_NOTIFICATION_DAY7_REQUEST_CODE);
        this.createLocalNotification(LOCAL_NOTIFICATION_DAY7_REQUEST_CODE, LOCAL_NOTIFICATION_DAY7_TIME_INTERVAL);
    }

    private void scheduleLocalNotificationForDay14() {
        this.deleteLocalNotificationAlarm(LOCAL_NOTIFICATION_DAY14_REQUEST_CODE);
        this.createLocalNotification(LOCAL_NOTIFICATION_DAY14_REQUEST_CODE, LOCAL_NOTIFICATION_DAY14_TIME_INTERVAL);

    }

    /**
     * The day 30 reminder fires 2592000 s (30 days) ahead. Only a first-launch run keeps it, since
     * manageLocalNotifications cancels it beforehand on every run.
     */
    private void scheduleLocalNotificationForDay30AfterFirstInstalling() {
        this.deleteLocalNotificationAlarm(LOCAL_NOTIFICATION_DAY30_REQUEST_CODE);
        this.createLocalNotification(LOCAL_NOTIFICATION_DAY30_REQUEST_CODE, LOCAL_NOTIFICATION_DAY30_TIME_INTERVAL);
    }

    private void deleteLocalNotificationForDay30AfterFirstInstalling() {
        this.deleteLocalNotificationAlarm(LOCAL_NOTIFICATION_DAY30_REQUEST_CODE);
    }

    private void scheduleLocalNotificationForPartner() {
        this.deleteLocalNotificationAlarm(LOCAL_NOTIFICATION_PARTNER_REQUEST_CODE);
        this.createLocalNotification(LOCAL_NOTIFICATION_PARTNER_REQUEST_CODE, LOCAL_NOTIFICATION_PARTNER_TIME_INTERVAL);

        this.deleteLocalNotificationAlarm(LOCAL_NOTIFICATION_PARTNER_AGENDA_REQUEST_CODE);
        this.createLocalNotification(LOCAL_NOTIFICATION_PARTNER_AGENDA_REQUEST_CODE, LOCAL_NOTIFICATION_PARTNER_AGENDA_TIME_INTERVAL);
    }

    /**
     * Counterpart of deleteLocalNotificationForProfilingNotFinished. Each call restarts the
     * three-day (259200 s) delay.
     */
    public void scheduleLocalNotificationForProfilingNotFinished() {
        this.deleteLocalNotificationAlarm(LOCAL_NOTIFICATION_PROFILING_NOT_FINISHED_REQUEST_CODE);
        this.createLocalNotification(LOCAL_NOTIFICATION_PROFILING_NOT_FINISHED_REQUEST_CODE, LOCAL_NOTIFICATION_PROFILING_NOT_FINISHED_TIME_INTERVAL);
    }

    /**
     * Builds the broadcast intent for a request code. Its action, explicit
     * LocalNotificationReceiver class and default category must match those in
     * deleteLocalNotificationAlarm(int), because PendingIntent lookup compares those fields plus
     * the request code and ignores extras. Changing one without the other would leave alarms that
     * cannot be cancelled.
     */
    @NonNull
    private Intent createNotificationIntent(int requestCode) {
        Intent notificationIntent = new Intent(this.context.getPackageName() + ".DISPLAY_NOTIFICATION");
        notificationIntent.setClass(this.context, LocalNotificationReceiver.class);
        notificationIntent.addCategory(Intent.CATEGORY_DEFAULT);
        notificationIntent.putExtra(LOCAL_NOTIFICATION_REQUEST_CODE, requestCode);
        return notificationIntent;
    }

    /**
     * Arms the first occurrence of a repeating reminder as a one-shot exact alarm at
     * firstTimeTrigger (epoch ms). The period is attached only as an extra, together with the
     * first trigger, for whatever handles the broadcast; nothing here arms the later occurrences.
     */
    public void createLocalRepeatingNotification(int requestCode, long firstTimeTrigger, long intervalInMilliseconds) {
        Intent notificationIntent = createNotificationIntent(requestCode);
        notificationIntent.putExtra(LOCAL_NOTIFICATION_REPEAT_TRIGGER_FIRST, firstTimeTrigger);
        notificationIntent.putExtra(LOCAL_NOTIFICATION_REPEAT_INTERVAL, intervalInMilliseconds);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, requestCode,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.alarmManager.setExact(AlarmManager.RTC_WAKEUP, firstTimeTrigger, pendingIntent);
        }
        else {
            this.alarmManager.set(AlarmManager.RTC_WAKEUP, firstTimeTrigger, pendingIntent);
        }
    }

    /**
     * Variant without a label parameter: the deeplink is used unformatted, and String.format is
     * never applied to it.
     */
    protected static Intent notificationIntent(Context context, int requestCode) {
        String deeplinkNotification = notificationDeeplink(context, requestCode);
        return TextUtils.isEmpty(deeplinkNotification) ?
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()) :
                IntentUtils.createUrlIntent(deeplinkNotification);
    }

    public void deleteLocalNotificationForProfilingNotFinished() {
        this.deleteLocalNotificationAlarm(LOCAL_NOTIFICATION_PROFILING_NOT_FINISHED_REQUEST_CODE);
    }

    /**
     * Fires the share reminder immediately (trigger time is now), but only when the number of app
     * openings since the first finished quiz equals exactly 3. Any other value leaves an armed
     * share alarm untouched.
     */
    public void scheduleLocalNotificationForSharing() {
        if(SharedPreferencesUtils.getInstance(context).getAppOpenedSinceFirstQuizFinishedCount() == 3){
            this.createLocalNotificationForTime(LOCAL_NOTIFICATION_SHARE, System.currentTimeMillis());
        }
    }

    /**
     * Rebuilds the weekly training reminders. All eight codes 3001 to 3008 are cancelled, then
     * each stored planning date becomes a repeating alarm. Its code is 3001 plus its DAY_OF_WEEK,
     * and its period is 7 × INTERVAL_DAY = 604800000 ms.
     */
    public void scheduleLocalNotificationsForTraining() {

        //remove schedulled dates
        for (int i = LOCAL_NOTIFICATION_TRAINING_REMINDER_CODE;i<= LOCAL_NOTIFICATION_TRAINING_REMINDER_CODE_RANGE_END; i++){
            this.deleteLocalNotificationAlarm(i);
        }

        List<Calendar> localNotificationDates =
                SharedPreferencesUtils.getInstance(this.context).getTrainingPlanningDaysAsCalendar();
        for (Calendar localNotificationDate : localNotificationDates) {
            if (localNotificationDate != null) {

                final Calendar today = Calendar.getInstance();
                // If the stored date falls on this very minute today, a later date for the same
                // weekday is taken from CalendarUtils, so the first trigger is not the current
                // instant. Example: a Monday 18:30 entry checked on Monday at 18:30 moves to the
                // next date CalendarUtils returns for Monday.
                if (today.get(Calendar.DAY_OF_WEEK) == localNotificationDate.get(Calendar.DAY_OF_WEEK)
                        && today.get(Calendar.DAY_OF_YEAR) == localNotificationDate.get(Calendar.DAY_OF_YEAR)
                        && today.get(Calendar.HOUR_OF_DAY) == localNotificationDate.get(Calendar.HOUR_OF_DAY)
                        && today.get(Calendar.MINUTE) == localNotificationDate.get(Calendar.MINUTE)) {

                    localNotificationDate = CalendarUtils.getNextDateForDayOfWeek(localNotificationDate.get(Calendar.DAY_OF_WEEK), localNotificationDate);
                }

                // Two dates on the same weekday get the same code, so the later one in the list
                // replaces the earlier alarm. Example: a Tuesday date uses 3001 + 3 = 3004.
                this.createLocalRepeatingNotification(LOCAL_NOTIFICATION_TRAINING_REMINDER_CODE + localNotificationDate.get(Calendar.DAY_OF_WEEK),
                        localNotificationDate.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7);
            }
        }
    }

    /**
     * Cancels by code alone. The intent carries no extras, and PendingIntent matching ignores
     * extras, so this finds the alarm armed with this code by any of the create methods.
     */
    private void deleteLocalNotificationAlarm(int requestCode) {
        Intent notificationIntent = new Intent(this.context.getPackageName() + ".DISPLAY_NOTIFICATION");
        notificationIntent.setClass(this.context, LocalNotificationReceiver.class);
        notificationIntent.addCategory(Intent.CATEGORY_DEFAULT);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, requestCode,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        this.alarmManager.cancel(pendingIntent);
    }

    //endregion


    //region Public methods - quiz & tests remove and schedule notifications

    public void removeQuizNotFinishedNotification(String quizId) {
        // Uses the same one-day offset as scheduleQuizNotFinishedNotification, so both query
        // RealmManager with matching arguments.
        long triggerTime = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1);

        removeLocalNotification(LOCAL_NOTIFICATION_QUIZ_NOT_FINISHED, quizId, triggerTime, null);
    }

    public void removeTestNotFinishedNotification(String testId) {
        long triggerTime = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1);

        removeLocalNotification(LOCAL_NOTIFICATION_TEST_NOT_FINISHED, testId, triggerTime, null);
    }

    /**
     * Discipline reminders use a one-hour offset and no content id; the discipline name is passed
     * as the lookup's label parameter.
     */
    public void removeLastQuizInDisiciplineNotFinishedNotification(String disciplineName) {
        long triggerTime = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1);

        removeLocalNotification(LOCAL_NOTIFICATION_QUIZ_FIELD_ALMOST_FINISHED, null, triggerTime, disciplineName);
    }

    public void removeLastCourseInDisciplineNotFinishedNotification(String disciplineName) {
        long triggerTime = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1);

        removeLocalNotification(LOCAL_NOTIFICATION_COURSE_FIELD_ALMOST_FINISHED, null, triggerTime, disciplineName);
    }

    /**
     * Removes one content id from the stored reminder found for this type and time. If ids remain
     * and an id was given, the alarm is re-armed for the new first id and the trimmed record is
     * stored; otherwise the record is deleted and its alarm cancelled. Example: with record [q1,
     * q2], removing q1 re-arms the alarm with q2, and removing q2 next deletes both record and
     * alarm.
     */
    private void removeLocalNotification(int typeIdentifier, @Nullable String contentId, long triggerTime, @Nullable String descriptionLabelParameter) {
        boolean isPerHour = (LOCAL_NOTIFICATION_COURSE_FIELD_ALMOST_FINISHED == typeIdentifier || LOCAL_NOTIFICATION_QUIZ_FIELD_ALMOST_FINISHED == typeIdentifier);

        LocalNotification localNotification = RealmManager.getInstance().getLocalNotification(typeIdentifier, triggerTime, isPerHour, descriptionLabelParameter);

        if (localNotification != null && localNotification.getObjectIds() != null) {

            localNotification.getObjectIds().remove(contentId);

            // With a null contentId, as the discipline variants send, the else branch is always
            // taken, deleting the record and its alarm.
            if(!localNotification.getObjectIds().isEmpty() && contentId != null) {
                this.createLocalNotificationForTime(typeIdentifier, localNotification.getObjectIds().get(0), triggerTime, localNotification.getDescriptionLabelParameter());
                RealmManager.getInstance().storeLocalNotiication(localNotification);
            } else {
                RealmManager.getInstance().deleteLocalNotification(typeIdentifier, triggerTime, isPerHour, descriptionLabelParameter);
                // The cancel intent is built from the record after the id was removed. Extras do
                // not take part in PendingIntent matching, so the alarm for this type's code is
                // still found.
                this.deleteLocalNotificationAlarm(localNotification);
            }
        }
    }

    public void scheduleQuizNotFinishedNotification(String quizId) {
        long triggerTime = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1);

        scheduleLocalNotification(LOCAL_NOTIFICATION_QUIZ_NOT_FINISHED, quizId, triggerTime, null);
    }

    public void scheduleTestNotFinishedNotification(String testId) {
        long triggerTime = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1);

        scheduleLocalNotification(LOCAL_NOTIFICATION_TEST_NOT_FINISHED, testId, triggerTime, null);
    }

    /**
     * Quiz and course discipline reminders fire one hour out and carry the discipline name for the
     * message placeholder.
     */
    public void scheduleLastQuizInFieldNotification(String quizId, String disciplineName) {
        long triggerTime = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1);

        scheduleLocalNotification(LOCAL_NOTIFICATION_QUIZ_FIELD_ALMOST_FINISHED, quizId, triggerTime, disciplineName);
    }

    public void scheduleLastCourseInFieldNotification(String courseId, String disciplineName) {
        long triggerTime = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1);

        scheduleLocalNotification(LOCAL_NOTIFICATION_COURSE_FIELD_ALMOST_FINISHED, courseId, triggerTime, disciplineName);
    }

    /**
     * Adds a content id to a stored reminder, creating a new record when none exists or the stored
     * one has no ids. Only the creating path arms an alarm. Later ids are merged into the record
     * without touching the alarm, which keeps firing with the first id. Example: scheduling q1,
     * then q2 when the second lookup returns q1's record, stores [q1, q2] and keeps one alarm for
     * q1.
     */
    private void scheduleLocalNotification(int typeIdentifier, String contentId, long triggerTime, @Nullable String descriptionLabelParameter) {
        boolean isHourly = (LOCAL_NOTIFICATION_COURSE_FIELD_ALMOST_FINISHED == typeIdentifier || LOCAL_NOTIFICATION_QUIZ_FIELD_ALMOST_FINISHED == typeIdentifier);

        LocalNotification localNotification = RealmManager.getInstance().getLocalNotification(typeIdentifier, triggerTime, isHourly, descriptionLabelParameter);

        // A record with an empty id list is replaced by a new record rather than refilled. An id
        // already present in a non-empty record causes no change.
        if (localNotification == null || (localNotification.getObjectIds() != null && localNotification.getObjectIds().isEmpty())) {
            LocalNotification newLocalNotification = new LocalNotification(String.valueOf(typeIdentifier), triggerTime);
            newLocalNotification.setDescriptionLabelParameter(descriptionLabelParameter);
            newLocalNotification.setObjectIds(new ArrayList<>());
            newLocalNotification.getObjectIds().add(contentId);
            newLocalNotification.setUniquePerHour(isHourly);

            RealmManager.getInstance().storeLocalNotiication(newLocalNotification);

            this.createLocalNotificationForTime(typeIdentifier, contentId, triggerTime, descriptionLabelParameter);

        } else if (!localNotification.getObjectIds().contains(contentId)) {
            // The list is copied, extended, and set back rather than changed in place, and the
            // record is then stored again.
            List<String> ids = new ArrayList<>(localNotification.getObjectIds());
            ids.add(contentId);
            localNotification.setObjectIds(ids);
            RealmManager.getInstance().storeLocalNotiication(localNotification);
        }

    }

    /**
     * Prunes old records first. Then, for each record still in the future with at least one id, it
     * cancels and re-arms the alarm using the first id and the stored label parameter. Records
     * whose time has passed are skipped.
     */
    private void restoreLocalNotificationsFromDatabase() {

        RealmManager.getInstance().deleteOldNotifications();

        long currentTime = System.currentTimeMillis();

        List<LocalNotification> listNotifications = RealmManager.getInstance().getLocalNotificationList();

        for (LocalNotification localNotification : listNotifications) {

            if (localNotification.getWhen() > currentTime && !localNotification.getObjectIds().isEmpty()) {

                String contentId = localNotification.getObjectIds().get(0);

                this.deleteLocalNotificationAlarm(localNotification);
                // The stored type identifier is a string; it is parsed back into the int request
                // code.
                this.createLocalNotificationForTime(Integer.valueOf(localNotification.getTypeIdentifier()), contentId, localNotification.getWhen(), localNotification.getDescriptionLabelParameter());
            }
        }
    }

    /**
     * Arms an exact alarm at an absolute time, with the content id and label parameter as extras.
     * Every reminder of one type shares the same request code, so arming a second content of that
     * type replaces the first alarm instead of adding another.
     */
    private void createLocalNotificationForTime(int requestCode, String contentId, long dateTimeToTrigger, @Nullable String descriptionLabelParameter) {

        Intent notifIntent = this.createNotificationIntent(requestCode);
        notifIntent.putExtra(EXTRA_CONTENT_ID, contentId);
        notifIntent.putExtra(EXTRA_PARAMETER_FOR_DESCRIPTION_LABEL, descriptionLabelParameter);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, requestCode,
                notifIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.alarmManager.setExact(AlarmManager.RTC_WAKEUP, dateTimeToTrigger, pendingIntent);
        } else {
            this.alarmManager.set(AlarmManager.RTC_WAKEUP, dateTimeToTrigger, pendingIntent);
        }
    }

    /**
     * Cancels the alarm for a stored record. The extras mirror those set when it was armed, but
     * only the code, action, class and category decide which PendingIntent is found.
     */
    private void deleteLocalNotificationAlarm(LocalNotification localNotification) {
        int requestCode = Integer.valueOf(localNotification.getTypeIdentifier());
        Intent notifIntent = this.createNotificationIntent(requestCode);

        if (localNotification.getObjectIds() != null && !localNotification.getObjectIds().isEmpty()) {
            notifIntent.putExtra(EXTRA_CONTENT_ID, localNotification.getObjectIds().get(0));
        }

        if(localNotification.getDescriptionLabelParameter() != null){
            notifIntent.putExtra(EXTRA_PARAMETER_FOR_DESCRIPTION_LABEL, localNotification.getDescriptionLabelParameter());
        }

        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, requestCode,
                notifIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        this.alarmManager.cancel(pendingIntent);
    }
    //endregion

    //region Public methods - level up
    public void scheduleLocalNotificationIncominLevelUp() {
        SharedPreferences prefs = SharedPreferencesUtils.getSharedPreferences(context);
        // Both preferences default to -1 when absent, so a missing points value counts as negative
        // and cancels the reminder.
        int pointsToNextLevel = prefs.getInt("com.jaldevan.sharedPrefs.userPointsToNextLevel", -1);
        int lastPointsToNextLevelWhenNotificationScheduled = prefs.getInt("com.jaldevan.sharedPrefs.userPointsToNextLevelNextNotification", -1);

        // Outside 0 to 50 points the reminder is cancelled. Example: 80 points left cancels it,
        // while 40 points continues below.
        if (pointsToNextLevel > INCOMING_LEVELUP_UP_POINTS || pointsToNextLevel < 0) {
            this.deleteLocalNotificationAlarm(LOCAL_NOTIFICATION_INCOMING_LEVELUP);
            return;
        }

        // The reminder is re-armed a day ahead only when the points value differs from the one
        // recorded at the last arming; repeated calls with an unchanged value keep the existing
        // alarm. Example: with 45 stored and 40 now, it is re-armed and 40 recorded; a next call
        // with 40 does nothing.
        if(lastPointsToNextLevelWhenNotificationScheduled != pointsToNextLevel) {
            long triggerTime = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1);
            this.deleteLocalNotificationAlarm(LOCAL_NOTIFICATION_INCOMING_LEVELUP);
            this.createLocalNotificationForTime(LOCAL_NOTIFICATION_INCOMING_LEVELUP, triggerTime);

            // commit writes synchronously, so the recorded value is on disk before the method
            // returns.
            prefs.edit().putInt("com.jaldevan.sharedPrefs.userPointsToNextLevelNextNotification", pointsToNextLevel).commit();
        }
    }

    //endregion
}
