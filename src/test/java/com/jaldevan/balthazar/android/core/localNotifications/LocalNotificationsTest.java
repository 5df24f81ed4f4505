/*
 * Exercises the app's local notifications end to end under Robolectric. Alarms are found in the
 * shadow AlarmManager by the request code saved in each alarm's PendingIntent and fired by sending
 * that PendingIntent. The notification that results is read from the shadow NotificationManager
 * under the same code. The tests cover the reminder armed at launch, weekly training planning
 * reminders, a podcast reminder that needs counters to survive a restart, and profiling reminders
 * that a later answer cancels. alarm fails the test when no alarm has the code, while find returns
 * null so that absence can be asserted.
 */
package com.jaldevan.balthazar.android.core.localNotifications;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.ServicesTestCase;
import com.jaldevan.balthazar.android.core.counter.CounterManager;
import com.jaldevan.balthazar.android.core.counter.PodcastCounterManager;
import com.jaldevan.balthazar.android.core.datasources.events.SubmitProfilingFormCompletedEvent;
import com.jaldevan.balthazar.android.core.stats.DebugStatsActivity;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.ui.main.LocalNotificationActivity;
import com.jaldevan.balthazar.android.ui.main.MainActivity;
import com.jaldevan.balthazar.android.ui.splashscreen.SplashScreenActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LocalNotificationsTest extends ServicesTestCase {

    @Test
    public void launchArmsTheReactivationReminderWhichShowsAndOpensTheCourseTab() throws Exception {
        loginAlice();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        ShadowAlarmManager.ScheduledAlarm day7 = alarm(10001);
        assertEquals(AlarmManager.RTC_WAKEUP, day7.getType());
        // The trigger must be at least seven days ahead, less one minute for the launch itself.
        // Armed at now + 7 days, the difference is 604800000 ms, above the bound of 604740000.
        assertTrue(day7.getTriggerAtMs() - System.currentTimeMillis() > TimeUnit.DAYS.toMillis(7) - 60000);

        // Sending the PendingIntent does at once what the AlarmManager would do at the trigger
        // time.
        day7.operation.send();
        waitUntil(() -> true);
        Notification notification = shadowOf(manager()).getNotification(10001);
        assertEquals(LocalNotificationsService.CHANNEL_DEFAULT, notification.getChannelId());
        assertEquals(app().getString(R.string.localNotification_day7_title), shadowOf(notification).getContentTitle());

        // The tap intent is taken from the notification's PendingIntent. It is resolved through
        // the package manager to prove the manifest routes the deep link to
        // LocalNotificationActivity, then launched to check that activity starts with it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("licencesvt://app/courseandquiz", tap.getDataString());
        assertEquals(LocalNotificationActivity.class.getName(),
                app().getPackageManager().resolveActivity(tap, 0).activityInfo.name);
        assertNotNull(Robolectric.buildActivity(LocalNotificationActivity.class, tap).setup().get());
    }

    @Test
    public void aPlanningReminderIsShownAndArmedAgainAWeekLater() throws Exception {
        loginAlice();
        // Two days ahead at 18h. The minutes and seconds keep the current time's values.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 2);
        day.set(Calendar.HOUR_OF_DAY, 18);
        SharedPreferencesUtils.getInstance(app()).saveTrainingPlanningDays(Collections.singletonList(day));
        new LocalNotificationsService(app()).scheduleLocalNotificationsForTraining();

        // The code is 3001 plus the weekday, with Calendar.SUNDAY = 1 through SATURDAY = 7. A
        // Wednesday (4) gives 3005, so each weekday has its own code.
        int code = 3001 + day.get(Calendar.DAY_OF_WEEK);
        ShadowAlarmManager.ScheduledAlarm reminder = alarm(code);
        long first = reminder.getTriggerAtMs();
        reminder.operation.send();
        waitUntil(() -> true);

        assertEquals(app().getString(R.string.localNotification_training_planning_reminder_title),
                shadowOf(shadowOf(manager()).getNotification(code)).getContentTitle());
        // Read again through alarm(code), because the object held in reminder still carries the
        // first trigger. The new one must be exactly one week later.
        assertEquals(first + TimeUnit.DAYS.toMillis(7), alarm(code).getTriggerAtMs());
    }

    @Test
    public void tappingAPlanningReminderOpensTheCourseTab() throws Exception {
        loginAlice();
        Calendar day = Calendar.getInstance();
        // One day ahead, at the current time of day.
        day.add(Calendar.DAY_OF_YEAR, 1);
        SharedPreferencesUtils.getInstance(app()).saveTrainingPlanningDays(Collections.singletonList(day));
        new LocalNotificationsService(app()).scheduleLocalNotificationsForTraining();

        int code = 3001 + day.get(Calendar.DAY_OF_WEEK);
        alarm(code).operation.send();
        waitUntil(() -> true);

        Intent tap = shadowOf(shadowOf(manager()).getNotification(code).contentIntent).getSavedIntent();
        assertEquals("licencesvt://app/courseandquiz", tap.getDataString());
        assertEquals(LocalNotificationActivity.class.getName(),
                app().getPackageManager().resolveActivity(tap, 0).activityInfo.name);
    }

    @Test
    @Config(instrumentedPackages = "com.jaldevan.balthazar.android.core.counter") // its clock is the test's
    public void homeOpenedTwiceADayAndAHalfApartBringsThePodcastNotificationAfterARestart() throws Exception {
        loginAlice();
        syncContent();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The second opening comes 36 hours after the first, so the two always fall on different
        // days.
        ShadowSystemClock.advanceBy(Duration.ofHours(36));
        Robolectric.buildActivity(MainActivity.class).setup();
        // the process ends: the next one reads its counters back from the preferences
        ReflectionHelpers.setStaticField(CounterManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(PodcastCounterManager.class, "sInstance", null);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();

        alarm(10008).operation.send();
        waitUntil(() -> true);
        assertEquals(app().getString(R.string.localNotification_podcast_title),
                shadowOf(shadowOf(manager()).getNotification(10008)).getContentTitle());
    }

    @Test
    public void profilingWithoutSchoolContactArmsTwoRemindersThatAcceptingContactCancels() throws Exception {
        loginAlice();
        syncContent();
        // false marks a profiling form sent without school contact. The event is posted on the
        // default EventBus before the debug stats screen is opened.
        EventBus.getDefault().post(new SubmitProfilingFormCompletedEvent(false));
        Robolectric.buildActivity(DebugStatsActivity.class).setup();
        long now = System.currentTimeMillis();
        // Each trigger must be within a minute of its target. For 10009, |trigger - now - 2 days|
        // < 60000 ms, so 2 days and 30 s passes and 2 days and 2 min fails.
        assertTrue(Math.abs(alarm(10009).getTriggerAtMs() - now - TimeUnit.DAYS.toMillis(2)) < 60000);
        assertTrue(Math.abs(alarm(10010).getTriggerAtMs() - now - TimeUnit.DAYS.toMillis(4)) < 60000);

        // Posting again with true must remove both alarms, which find reports as null.
        EventBus.getDefault().post(new SubmitProfilingFormCompletedEvent(true));
        assertNull(find(10009));
        assertNull(find(10010));
    }

    private static NotificationManager manager() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Fails with the missing code in the message, instead of causing a NullPointerException later.
     */
    private static ShadowAlarmManager.ScheduledAlarm alarm(int requestCode) {
        ShadowAlarmManager.ScheduledAlarm alarm = find(requestCode);
        assertNotNull("no alarm " + requestCode, alarm);
        return alarm;
    }

    /**
     * Scans every scheduled alarm and skips those without a PendingIntent. It matches on the
     * LOCAL_NOTIFICATION_REQUEST_CODE extra of the saved intent, read as -1 when absent, and
     * returns the first match.
     */
    private static ShadowAlarmManager.ScheduledAlarm find(int requestCode) {
        AlarmManager alarmManager = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            PendingIntent operation = alarm.operation;
            if (operation != null && shadowOf(operation).getSavedIntent()
                    .getIntExtra(LocalNotificationsService.LOCAL_NOTIFICATION_REQUEST_CODE, -1) == requestCode) {
                return alarm;
            }
        }
        return null;
    }
}
